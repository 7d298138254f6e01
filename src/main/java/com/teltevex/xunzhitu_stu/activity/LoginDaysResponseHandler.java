package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.LoginDaysBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

/**
 * Login days: the total and the streak as numbers, and the streak on the chart, whose last
 * segment grows to today (the login that opened the app counts today).
 */
class LoginDaysResponseHandler implements ResponseListener {

	final LoginDataActivityToB activity;
	final Context context;

	LoginDaysResponseHandler(LoginDataActivityToB activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(String result) {
		activity.loginDaysResult = JsonParser.parseReturnResult(result, LoginDaysBean.class);
		if (activity.loginDaysResult.getCode() == 1) {
			LoginDaysBean days = activity.loginDaysResult.getData();
			activity.totalDaysView.setText(String.valueOf(days.getLoginPoints()));
			activity.streakView.setText(String.valueOf(days.getContinueLoginDays()));
			activity.chartView.setLoginStatus(days.getContinueLoginDays(), true);
			activity.chartView.playAnimation(days.getLoginPoints());
		} else {
			ToastUtils.showToast(context, activity.loginDaysResult.getResultMessage(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(String error) {
		ToastUtils.showToast(context, activity.getResources().getString(R.string.network_error),
				Toast.LENGTH_SHORT);
	}
}
