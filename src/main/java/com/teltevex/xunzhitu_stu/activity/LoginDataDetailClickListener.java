/*
 * Click listener that requests the login history, with the activity as both target and context.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

/**
 * "Show detail": asks for the login history.
 */
class LoginDataDetailClickListener implements View.OnClickListener {

	final LoginDataActivityToB activity;

	LoginDataDetailClickListener(LoginDataActivityToB activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadLoginHistory(activity);
	}
}
