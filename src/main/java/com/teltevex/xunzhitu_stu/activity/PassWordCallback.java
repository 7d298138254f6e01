/*
 * Handles the password-change reply. Code 1 stores the new password under userPwd through the
 * activity's preferences editor, commits it and closes the screen. Other codes toast the reply's
 * resultMessage.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PassWordCallback implements ResponseListener {

	final PassWordActivity activity;
	final String password;

	PassWordCallback(PassWordActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void onSuccess(String result) {

		LoadingDialog.dismissLoading();
		// The loading dialog is already closed at this point. A reply that is not valid JSON is
		// logged and shown as a load failure, the same as a failed request.
		try {
			JSONObject dataJson = new JSONObject(result);
			Integer code = (Integer) dataJson.opt("code");
			if (code == 1) {
				// 成功
				activity.editor.putString("userPwd", password);
				activity.editor.commit();
				activity.finish();
			} else {
				// 失败
				String resultMessage = dataJson.optString("resultMessage");
				ToastUtils.showToast(activity, resultMessage, Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showLoadFailed(activity);
		}
	}

	@Override
	public void onFailure(String error) {
		AppUtils.showLoadFailed(activity);
	}

}
