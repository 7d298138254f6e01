/*
 * Handles the registration reply. On code 1 it stores the first returned user in
 * RegisterActivity's static registeredUser and copies the typed password onto the activity. It
 * then sends message 0, with the result code in arg1, to the activity's handler. Other codes toast
 * the server message, and a network failure toasts a network error.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Message;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.User;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

class RegisterCallback implements ResponseListener {

	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// The loading dialog closes before parsing, so it is gone whichever code comes back.
		LoadingDialog.dismissLoading();
		ReturnResult<List<User>> returnResult = JsonParser.parseReturnResultList(result,
				User.class);
		if (returnResult.getCode() == 1) {
			List<User> users = returnResult.getData();
			RegisterActivity.registeredUser = users.get(0);
			activity.password = activity.passwordInput.getText().toString();
			// 注册完成
			Message msg = new Message();
			msg.what = 0;
			msg.arg1 = returnResult.getResultCode();
			activity.handler.sendMessage(msg);
		} else {
			ToastUtils.showToast(activity, returnResult.getResultMessage(),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.showToast(activity, activity.getResources().getString(
				R.string.network_error), Toast.LENGTH_SHORT);
		LoadingDialog.dismissLoading();
	}

}
