package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

/**
 * Reply to the grade change: on success the chosen grade type is kept where the screen reads it
 * back, and the screen closes; otherwise the server's message is shown.
 */
class ChangeGradeResponseHandler implements ResponseListener {

	final ChangeGradeActivity activity;

	ChangeGradeResponseHandler(ChangeGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		LoadingDialog.dismissLoading();
		ReturnResult<Object> result = JsonParser.parseReturnResult(response, Object.class);
		if (result.getCode() == 1) {
			activity.prefsEditor.putString("USERGRADEID", activity.selectedGradeType);
			activity.prefsEditor.commit();
			activity.finish();
		} else {
			ToastUtils.showToast(activity, result.getResultMessage(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(String msg) {
		LoadingDialog.dismissLoading();
		ToastUtils.showToast(activity, activity.getResources().getString(R.string.network_error),
				Toast.LENGTH_SHORT);
	}
}
