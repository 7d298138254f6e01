/*
 * Start-up screen that, when it is the task's root, checks for an app update if online, or
 * registers a connectivity receiver if offline, and then prepares the cache directories.
 * checkLoginState chooses how to sign in again from the stored isLoginOut flag and loginType: by
 * password, by QQ openId, by saved user id, or by sending the user to the login screen. The
 * password and openId paths post to the server with callback objects. saveLoginInfo expects the
 * user field to be filled before it copies that user into the shared preferences and asks the
 * session manager for study info.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.User;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.CacheManager;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoginManager;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.utils.update.UpdateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序启动类 显示一个欢迎画面
 */
public class Appstart extends BaseActivity {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private LoginManager sessionManager;
	IntentFilter networkFilter = null;
	/**
	 * Created together with the activity and passed to UpdateManager.start.
	 */
	Handler updateHandler = new AppstartUpgradeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart_viewpng);

		/*
		 * Finish if this activity is not the root of its task.
		 */
		if (!isTaskRoot()) {
			finish();
		} else {
			prefs = getSharedPreferences("xunzhitu_stu",
					android.content.Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
			// The same editor instance is given to LoginManager and used by saveLoginInfo.
			sessionManager = new LoginManager(this, prefsEditor, 0);

			if (NetworkUtils.isNetworkConnected(this)) {
				// 检测版本更新
				UpdateManager.start(Appstart.this, updateHandler);
			} else {
				// networkReceiver is set by a field initializer, so it already exists here even
				// though it is declared below onCreate.
				ToastUtils.showToast(this, getResources().getString(
						R.string.connectionError), Toast.LENGTH_SHORT);

				// 注册网络监听器，监听网络状态的变化
				networkFilter = new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION);
				// The receiver is registered only when offline, until the network is back. A non-null
				// networkFilter is the marker that it is still registered and onDestroy must unregister it.
				registerReceiver(networkReceiver, networkFilter);
			}
			// 创建 App 所需 Cache 文件夹结构
			CacheManager.getInstance().ensureAppDirectory(Appstart.this);
		}
	}

	/** 注册消息监听 */
	private BroadcastReceiver networkReceiver = new AppstartNetworkReceiver(this);

	@Override
	protected void onDestroy() {
		// Clearing networkFilter after unregistering prevents a second unregisterReceiver call,
		// which the platform rejects with an IllegalArgumentException.
		if (networkFilter != null) {
			unregisterReceiver(networkReceiver);
			networkFilter = null;
		}
		super.onDestroy();
	}

	/** 判断登录逻辑 **/
	final void checkLoginState() {
		// isLoginOut takes priority over any stored loginType. A missing flag reads as false and
		// falls through to the type branches, where a missing type (-1) also leads to the login
		// screen.
		if (prefs.getBoolean("isLoginOut", false)) {
			// User not logged in, redirect to login activity
			startActivity(new Intent(Appstart.this, LoginActivity.class));
			Appstart.this.finish();
		} else {
			// 根据登录保存的值，决定重登陆方式
			int loginType = prefs.getInt("loginType", -1);
			// Types 0 and 2 switch the API base URL before logging in; type 1 keeps whatever base
			// URL is current.
			if (loginType == 0) {
				// 切换BaseUrl
				ApiUrls.setBaseUrl(ApiUrls.baseUrl);
				loginWithPassword();
			} else if (loginType == 1) {

				loginWithOpenId();

			} else if (loginType == 2) {
				// 使用保存的用户ID登录
				ApiUrls.setBaseUrl(ApiUrls.lmkdWebUrl);
				// A missing id reads as 0 and is still sent, as the string "0".
				long userId = prefs.getLong(
						AppConstants.currentUserIdKey, 0);
				sessionManager.loginByExternalId(String.valueOf(userId));
			} else {
				// 未登录
				startActivity(new Intent(Appstart.this, LoginActivity.class));
				Appstart.this.finish();
			}
		}
	}

	/** 使用用户名密码自动登录 **/
	public void loginWithPassword() {
		// Offline, no request is made and no navigation follows, so the screen stays as it is.
		if (AppUtils.isNetworkAvailable(this)) {
			String userName = prefs.getString("loginName", "");
			String password = prefs.getString("userPwd", "");
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", userName);
			params.put("password", password);
			/** 用户名密码登录 **/

			HttpManager.getInstance().post(
					ApiUrls.loginUrl,
					params, new AppstartLoginCallback(this));
		}
	}

	/** 保存登录后的用户信息 **/
	final void saveLoginInfo(int loginType) {
		// Every put here is batched in prefsEditor and written by the single commit at the end.
		prefsEditor.putBoolean("isLoginOut", false);
		prefsEditor.putInt("loginType", loginType);
		prefsEditor.putString("userId", this.user.getUserId());
		// userId is also written through share with its own editor and committed at once,
		// separately from that batch.
		share.edit().putString("userId", this.user.getUserId()).commit();
		prefsEditor.putString("userGradeId", this.user.getGradeId());
		prefsEditor.putString("realName", this.user.getRealName());
		// For openId logins the display name is a fixed label, and the icon is written only when
		// present, which keeps any earlier one. For other types the icon is written as it is, and
		// a null value removes the key.
		if (loginType == 1) {
			prefsEditor.putString("loginName", "QQ用户");
			if (this.user.getIcon() != null) {
				prefsEditor.putString("icon", this.user.getIcon());
			}

		} else {
			prefsEditor.putString("loginName", this.user.getUserName());
			prefsEditor.putString("icon", this.user.getIcon());
		}
		prefsEditor.putInt("userSex", this.user.getSex());
		prefsEditor.putString("parentKPcode", this.user
				.getParentKnowledgePointCode());
		prefsEditor.putString("textbookId", this.user.getTextbookId());
		prefsEditor.commit();
		// 登录成功后立即获取学生信息
		sessionManager.fetchStudyInfo(this.user.getUserId());
	}

	/**
	 * Must be assigned before saveLoginInfo is called, because that method dereferences it for
	 * every value it stores.
	 */
	User user;

	// 使用QQ OpenId登录
	private void loginWithOpenId() {
		if (AppUtils.isNetworkAvailable(this)) {

			String openId = prefs.getString("openId", "");

			Map<String, String> params = new HashMap<String, String>();
			params.put("openId", openId);
			params.put("deviceType", "1");
			HttpManager.getInstance().post(
					ApiUrls.thirdPartyLoginUrl, params,
					new AppstartUserCallback(this));
		}
	}

	/**
	 * Shared exit to the login screen; finishing removes the start screen from the back stack.
	 */
	final void gotoLogin() {
		startActivity(new Intent(Appstart.this, LoginActivity.class));
		Appstart.this.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟分析
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟分析
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
