/*
 * On a non-empty QQ login response, saves the access token through LoginActivity and then has the
 * activity fetch the QQ user info.
 */
package com.teltevex.xunzhitu_stu.activity;

import org.json.JSONObject;

class QqLoginSuccessListener extends QqBaseUiListener {

	final LoginActivity activity;

	QqLoginSuccessListener(LoginActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onLoginJson(JSONObject jsonResponse) {
		LoginActivity.saveQqAccessToken(jsonResponse);
		activity.fetchQqUserInfo();
	}
}
