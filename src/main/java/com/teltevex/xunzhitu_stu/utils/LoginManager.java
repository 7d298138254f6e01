/*
 * Drives the login sequence on a Context that must be an Activity, because it is cast to finish
 * it. login posts the account and password. LoginResponseHandler then calls loginByExternalId, and
 * UserInfoResponseHandler calls fetchStudyInfo. StudyInfoResponseHandler then opens the last
 * studied map or goes to MainActivity through goToMain. The handlers share this object's package
 * fields: context, preferences editor, login type and currentUser.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.bean.TelteVexUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class LoginManager {
	Context context;
	
	int loginType;  //loginType不为1时，将不会保存登录信息，亦不会将用户信息设置到应用中。
	
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * Set by LoginResponseHandler from the password-check response, and read when the numeric user
	 * id is saved.
	 */
	TelteVexUserInfo currentUser;
	
	public LoginManager(Context context,SharedPreferences.Editor prefsEditor,int loginType)
	{
		this.context = context;
		this.prefsEditor = prefsEditor;
		this.loginType = loginType;
	}
	
	final void goToMain()
	{
		//清除上次的学习记录，然后跳转至主界面。
		prefsEditor.putString(AppConstants.lastStudyInfoKey, null);
		prefsEditor.commit();
		// The current Activity is finished after MainActivity starts, so back does not return to
		// this screen.
		Intent intent = new Intent(context, MainActivity.class);
	    context.startActivity(intent);
	    
	    ((Activity)context).finish();
	}
	
	/**
	 * 使用登录名，密码登录。
	 * @param account
	 * @param password
	 */
	public void login(String account,String password)
	{
		// Only empty strings are rejected here; a null account or password passes this check.
		if("".equals(account) || "".equals(password)) {
			Toast.makeText(context, "用户名或密码不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}	
		// With no network, nothing happens and no message is shown.
		if (AppUtils.isNetworkAvailable(context)) {
			LoadingDialog.showLoading(context);
			RequestParams requestParams = new RequestParams(ApiUrls.accountPasswdCheckUrl);
			requestParams.addBodyParameter("account", account);
			requestParams.addBodyParameter("password", password);
			HttpRequestHelper.post(requestParams, new LoginResponseHandler(this,account));	
		}
	}
	
	/**
	 * 使用云登录。
	 * @param externalUserId
	 */
	public void loginByExternalId(String externalUserId)
	{
		// No loading dialog is shown here; the one started in login stays up until a handler
		// dismisses it.
		if (AppUtils.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("externalUserId", externalUserId);
			
			//云登录
			HttpManager.getInstance().post(ApiUrls.yunLoginUrl, params, new UserInfoResponseHandler(this));
		}
	}
	
	/**
	 * 查询用户学习信息寻址
	 * @param userId
	 */
	public void fetchStudyInfo(String userId)
	{
		if (AppUtils.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			HttpManager.getInstance().post(ApiUrls.latestStudyKPointTextBookInfoUrl, params, new StudyInfoResponseHandler(this));	
		}
	}
}
