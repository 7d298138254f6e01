/*
 * Tencent UI listener that forwards the completed user-info response to the activity's handler;
 * errors and cancels are ignored.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUserInfoListener implements IUiListener {

	final LoginActivity activity;

	QqUserInfoListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {

		Message msg = new Message();
		msg.obj = response;
		// What 0 marks the message as carrying the user info in obj.
		msg.what = 0;
		activity.qqUserInfoHandler.sendMessage(msg);
	}

	@Override
	public void onError(UiError e) {
	}

	@Override
	public void onCancel() {
	}
}
