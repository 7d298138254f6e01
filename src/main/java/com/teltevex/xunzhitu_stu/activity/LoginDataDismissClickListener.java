/*
 * Click listener that closes the login data screen by finishing it.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

class LoginDataDismissClickListener implements View.OnClickListener {

	final LoginDataActivityToB activity;

	LoginDataDismissClickListener(LoginDataActivityToB activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
