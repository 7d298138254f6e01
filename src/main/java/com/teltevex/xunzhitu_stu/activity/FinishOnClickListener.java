/*
 * Closes the login-data activity when the attached view is clicked.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

	final LoginDataActivity activity;

	FinishOnClickListener(LoginDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
