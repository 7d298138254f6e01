/*
 * Response listener for the login history request. Code 1 puts the history, one entry per line,
 * into the detail button's text; any other code toasts the server's message; a failed request
 * toasts the network error string.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

/**
 * The login history (the days the user logged in, newest first) takes the place of "show detail".
 */
class LoginHistoryResponseHandler implements ResponseListener {

	final LoginDataActivityToB activity;
	final Context context;

	LoginHistoryResponseHandler(LoginDataActivityToB activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(String result) {
		// The data is parsed as a list of strings.
		ReturnResult<List<String>> history = JsonParser.parseReturnResultList(result, String.class);
		if (history.getCode() == 1) {
			// Entries are joined with newlines, so ["a", "b"] shows as two lines and an empty list
			// leaves the button blank.
			activity.detailButton.setText(TextUtils.join("\n", history.getData()));
		} else {
			ToastUtils.showToast(context, history.getResultMessage(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.showToast(context, activity.getResources().getString(R.string.network_error),
				Toast.LENGTH_SHORT);
	}
}
