/*
 * Base for the app's screens that gives each subclass a full-screen window with no title bar and
 * analytics session tracking on pause and resume. It also publishes the preferences store in the
 * static share field. When a screen stops, it compares today's date with the date stored under the
 * user id and posts a daily-activity log if they differ. LastSyncCallback writes today's date only
 * after the server reports success, so a failed post is tried again at the next stop.
 */
package com.teltevex.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("Registered")
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Static so LastSyncCallback can read it; it stays null until some BaseActivity has run
	 * onCreate.
	 */
	public static SharedPreferences share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which subclasses call after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		share = this.getSharedPreferences("", Context.MODE_PRIVATE);
		// Turns off automatic per-activity page tracking; subclasses report pages themselves with
		// onPageStart and onPageEnd.
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		final String userId = BaseActivity.share.getString("userId", "");
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINESE);
		final String cTime = sdf.format(new Date());
		// Keyed by the user id value itself, so each user who signs in on the device has a
		// separate last-report date.
		final String lastDate = BaseActivity.share.getString(userId, "");
		// report the user's activity at most once per day
		if (!lastDate.equals(cTime)) {
			uploadDailyActive(BaseActivity.this, sdf);
		}
		super.onStop();
	}

	private void uploadDailyActive(final Context context,
			final SimpleDateFormat sdf) {
		if (NetworkUtils.isNetworkConnected(context)) {
			Map<String, String> params = new HashMap<String, String>();
			final String userId = share.getString("userId", "");
			params.put("userId", userId);
			// Without a stored user id no request is sent.
			if (!userId.equals("")) {
				HttpManager.getInstance().post(ApiUrls.saveUserLogUrl,
						params, new LastSyncCallback(this, userId, sdf, context));
			}
		}
	}
}
