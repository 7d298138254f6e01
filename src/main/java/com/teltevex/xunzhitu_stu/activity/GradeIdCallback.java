/*
 * Handles the server reply to saving a chosen grade during login. On code 1 it stores the grade on
 * the activity's current user and posts message 4 to the activity's UI handler; otherwise it
 * toasts the server message.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class GradeIdCallback implements ResponseListener {

	final LoginActivity activity;
	final String gradeId;

	GradeIdCallback(LoginActivity activity, String gradeId) {
		this.activity = activity;
		this.gradeId = gradeId;
	}

	@Override
	public void onSuccess(String result) {

		ReturnResult returnResult = JsonParser.parseReturnResult(result,
				Object.class);

		if (returnResult.getCode() == 1) {

			activity.currentUser.setGradeId(gradeId);
			activity.uiHandler.sendEmptyMessage(4);
		} else {
			ToastUtils.showToast(activity, returnResult.getResultMessage(),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(String error) {
		// On a request failure only the loading dialog is closed, and no message is shown.
		LoadingDialog.dismissLoading();
	}

}
