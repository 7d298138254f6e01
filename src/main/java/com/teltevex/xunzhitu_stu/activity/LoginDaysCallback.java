/*
 * Fills the login-statistics screen from a server reply. It parses the reply into a login-days
 * result and keeps it on the activity. On code 1 it writes the login points and the consecutive
 * login days into the two text views and hands the day count to the chart view. Any other code, or
 * a network failure, produces a toast, and both paths close the loading dialog last.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.LoginDaysBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class LoginDaysCallback implements ResponseListener {

	final LoginDataActivity activity;
	final Context context;

	LoginDaysCallback(LoginDataActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(String result) {
		activity.loginDaysResult = JsonParser.parseReturnResult(result,
				LoginDaysBean.class);
		if (activity.loginDaysResult.getCode() == 1) {
			activity.totalDaysText.setText(String
					.valueOf(activity.loginDaysResult.getData()
							.getLoginPoints()));
			activity.loginCountText.setText(String
					.valueOf(activity.loginDaysResult.getData()
							.getContinueLoginDays()));
			activity.dataView.setLoginDays(activity.loginDaysResult.getData()
					.getContinueLoginDays());
			// Redraws the chart so the newly set day count is painted.
			activity.dataView.invalidate();
		} else {
			ToastUtils.showToast(context,
					activity.loginDaysResult.getResultMessage(),
					Toast.LENGTH_SHORT);
		}
		LoadingDialog.dismissLoading();

	}

	@Override
	public void onFailure(String error) {
		ToastUtils.showToast(context, activity.getResources().getString(
				R.string.network_error), Toast.LENGTH_SHORT);
		LoadingDialog.dismissLoading();

	}

}
