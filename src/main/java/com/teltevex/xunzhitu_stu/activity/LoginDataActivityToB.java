/*
 * A screen that closes on an outside touch and, on create, posts the stored userId to LOGIN_DAYS,
 * passing the activity to LoginDaysResponseHandler for the result. loadLoginHistory posts to
 * LOGIN_HISTORY through LoginHistoryResponseHandler. Unlike loadLoginDays, it skips the request
 * when no userId is stored and stays silent when offline.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.LoginDaysBean;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.LoginDataViewToB;

import java.util.HashMap;
import java.util.Map;

public class LoginDataActivityToB extends BaseActivity {

	LoginDataViewToB chartView;
	TextView totalDaysView;
	TextView streakView;
	ReturnResult<LoginDaysBean> loginDaysResult;
	TextView detailButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_b_login_data);
		// Takes effect when the activity is shown in a dialog-style window: a touch outside that
		// window finishes the activity.
		setFinishOnTouchOutside(true);
		chartView = (LoginDataViewToB) findViewById(R.id.v_login_data);
		totalDaysView = (TextView) findViewById(R.id.tv_header_date);
		streakView = (TextView) findViewById(R.id.tv_header_streak);
		detailButton = (TextView) findViewById(R.id.tv_show_detail);
		findViewById(R.id.rl_dismiss_button).setOnClickListener(
				new LoginDataDismissClickListener(this));
		detailButton.setOnClickListener(new LoginDataDetailClickListener(this));
		loadLoginDays(this);
	}

	private void loadLoginDays(Context context) {
		if (NetworkUtils.isNetworkConnected(context)) {
			Map<String, String> params = new HashMap<String, String>();
			// An empty userId is sent as is; only loadLoginHistory guards against it.
			params.put("userId",
					share.getString("userId", ""));
			HttpManager.getInstance().post(ApiUrls.LOGIN_DAYS, params,
					new LoginDaysResponseHandler(this, context));
		} else {
			ToastUtils.showToast(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
		}
	}

	final void loadLoginHistory(Context context) {
		if (NetworkUtils.isNetworkConnected(context)) {
			Map<String, String> params = new HashMap<String, String>();
			String userId = share.getString("userId", "");
			params.put("userId", userId);
			// The params map is filled before this check, but the request is sent only for a
			// non-empty userId.
			if (!userId.equals("")) {
				HttpManager.getInstance().post(ApiUrls.LOGIN_HISTORY, params,
						new LoginHistoryResponseHandler(this, context));
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name is the class's simple name in both onResume and onPause, so each start and
		// end pair up.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());		
	}
}
