/*
 * Handles the password-check response. It parses the response into owner.currentUser. When the
 * result is "1" and the user type is "02", it saves the login name and continues with the
 * external-id login; otherwise it shows a message. The loading dialog is dismissed first on every
 * path.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;

class LoginResponseHandler extends RequestCallback{
	final LoginManager owner;
	final String account;
	
	LoginResponseHandler(LoginManager owner,String account)
	{
		this.owner = owner;
		this.account = account;
	}

    @Override
    public void onError(String errorMsg) {
        LoadingDialog.dismissLoading();
    }

	@Override
	public void onSuccess(String result) {
		LoadingDialog.dismissLoading();
		//获取用户信息
		owner.currentUser = JsonParser.parseUserInfo(result);
		
		// equals is called on getResult(), so the parsed response must contain a result value.
		if(owner.currentUser.getResult().equals("1")){
			//仅用户类型为02时才能登录
			String userType = owner.currentUser.getUsertype();
			if(userType != null && userType.equals("02"))
			{
				//保存登录名
				owner.prefsEditor.putString(AppConstants.loginNameKey, account);
				owner.prefsEditor.commit();
				
				//拿着登录成功的用户信息，向云端验证用户登录信息
				owner.loginByExternalId(owner.currentUser.getId());
			}else{
				String hintMsg = owner.context.getResources().getString(R.string.lowerversion_user_cannot_login);
				ToastUtils.showToast(owner.context, hintMsg, Toast.LENGTH_SHORT);
			}
		}else{
			ToastUtils.showToast(owner.context, owner.currentUser.getMsg(), Toast.LENGTH_SHORT);	
		}
	}
}
