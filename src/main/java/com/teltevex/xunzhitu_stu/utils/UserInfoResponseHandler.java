/*
 * Handles the external-id login response, parsed as a ReturnResult holding a list of User. On code
 * 1 it takes the first user. With loginType 1 it first stores that user's details in preferences
 * and in BaseActivity.share; in both cases it then calls fetchStudyInfo. On any other code it
 * shows the server message and dismisses the loading dialog.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;
import com.teltevex.base.BaseActivity;

import com.teltevex.xunzhitu_stu.activity.LoginActivity;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.User;

import java.util.List;

class UserInfoResponseHandler implements ResponseListener {
	final LoginManager owner;
	
	UserInfoResponseHandler(LoginManager owner)
	{
		this.owner = owner;
	}

    @Override
    public void onFailure(String errorMsg) {
        LoadingDialog.dismissLoading();
    }

	@Override
	public void onSuccess(String result) {
		
		ReturnResult<List<User>> returnResult = JsonParser.parseReturnResultList(result, User.class);
		
		if(returnResult.getCode() == 1) //登录成功
		{
			List<User> users = returnResult.getData();
			final User user = users.get(0);
			
			if(owner.loginType == 1)
			{
				//设置完整的头像地址
				user.setIcon(ApiUrls.baseUrl+user.getIcon());
					
				//保存用户信息
				owner.prefsEditor.putInt("loginType", 2);
				owner.prefsEditor.putBoolean("isLoginOut", false);
				owner.prefsEditor.putString("realName", user.getRealName());
				owner.prefsEditor.putString("icon", user.getIcon());
				owner.prefsEditor.putString("loginName", user.getUserName());
				// This numeric id comes from owner.currentUser, the password-check response, not
				// from this user. Long.parseLong throws if that id is not numeric.
				owner.prefsEditor.putLong(AppConstants.currentUserIdKey, Long.parseLong(owner.currentUser.getId()));
				//清除上次的学习信息
				owner.prefsEditor.putString(AppConstants.lastStudyInfoKey, null);
				owner.prefsEditor.putString("userId", user.getUserId());
				// The user id is written both to this editor and to BaseActivity.share, and each
				// is committed separately.
				BaseActivity.share.edit().putString("userId", user.getUserId()).commit();
				owner.prefsEditor.commit();
				
				//当前用户登录成功后，登录用户学习行为寻址。然后跳转到主界面。
				owner.fetchStudyInfo(user.getUserId());
			}else{
				if(returnResult.getCode() == 1)
				{
					owner.fetchStudyInfo(user.getUserId());
				}else{
					Intent intent = new Intent(owner.context, LoginActivity.class);
					owner.context.startActivity(intent);
					((Activity)owner.context).finish();	
				}
			}
		}else{ //登录失败
			ToastUtils.showToast(owner.context,returnResult.getResultMessage(), Toast.LENGTH_SHORT);	
			LoadingDialog.dismissLoading();
		}
	}
}
