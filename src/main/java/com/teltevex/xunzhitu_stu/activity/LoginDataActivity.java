/*
 * Shows a dialog-style screen with the user's consecutive login days. onCreate binds the chart and
 * text views, lets a touch outside the window or a tap on the close area end the screen, and then
 * calls loadLoginDays. That method posts the stored userId to continuousLoginDaysUrl with
 * LoginDaysCallback; when there is no connection, it shows a retry toast instead and sends no
 * request.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.teltevex.xunzhitu_stu.view.LoginDataView;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录数据
 * 
 */
public class LoginDataActivity extends BaseActivity {
	ReturnResult<LoginDaysBean> loginDaysResult;
	TextView loginCountText, totalDaysText;
	LoginDataView dataView;

	/**
	 * 加载登录天数
	 *
	 * @param context 上下文
	 */
	private void loadLoginDays(Context context) {
		if (NetworkUtils.isNetworkConnected(context)) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// Reads the same "xunzhitu_stu" file that LoginActivity writes. If no userId has been
			// stored, "" is sent.
			SharedPreferences preferences = getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
			paramsMap.put("userId", preferences.getString("userId", ""));
			HttpManager.getInstance().post(ApiUrls.continuousLoginDaysUrl,
					paramsMap, new LoginDaysCallback(this, context));
		} else {
			ToastUtils.showToast(context, getResources().getString(R.string.retry_after_network), Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_data);
		// 设置点击窗口之外可以关闭
		setFinishOnTouchOutside(true);
		dataView = (LoginDataView) findViewById(R.id.lv_login_days);
		totalDaysText = (TextView) findViewById(R.id.tv_total_days);
		loginCountText = (TextView) findViewById(R.id.tv_login_days);
		findViewById(R.id.rl_close_data).setOnClickListener(new FinishOnClickListener(this));
		// 加载登录天数
		loadLoginDays(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume so the analytics library records time spent on this
		// page.
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	};

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	};
}
