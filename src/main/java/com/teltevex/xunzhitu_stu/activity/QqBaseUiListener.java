/*
 * Base listener for the QQ login SDK. A null or empty JSON response shows a login-failed alert. An
 * error shows its detail and closes the dialog, and a cancel shows a notice and clears the static
 * session-expired flag when it is set. Any other response is passed to onLoginJson, which does
 * nothing here and is meant for subclasses.
 */
package com.teltevex.xunzhitu_stu.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.teltevex.xunzhitu_stu.utils.UiUtils;

import org.json.JSONObject;

class QqBaseUiListener implements IUiListener {

	final LoginActivity activity;

	QqBaseUiListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {

		if (null == response) {
			UiUtils.showAlertDialog(activity, "返回为空", "登录失败");
			return;
		}
		JSONObject jsonResponse = (JSONObject) response;
		if (null != jsonResponse && jsonResponse.length() == 0) {
			UiUtils.showAlertDialog(activity, "返回为空", "登录失败");
			return;
		}
		onLoginJson(jsonResponse);
	}

	@Override
	public void onError(UiError e) {
		UiUtils.showMessage(activity, "onError: " + e.errorDetail);
		UiUtils.dismissDialog();
	}

	@Override
	public void onCancel() {
		UiUtils.showMessage(activity, "取消QQ登录");
		UiUtils.dismissDialog();
		if (activity.sessionExpired)
			LoginActivity.sessionExpired = false;
	}

	protected void onLoginJson(JSONObject jsonResponse) {
	}
}
