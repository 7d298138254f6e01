/*
 * Drives the student login screen. Two tabs switch between account-and-password login against
 * ApiUrls.baseUrl and phone quick login against ApiUrls.lmkdWebUrl, and a QQ icon starts
 * third-party login through the Tencent SDK. Password login posts the trimmed name and password
 * with LoginUserCallback. QQ login runs through qqLoginListener, saveQqAccessToken,
 * fetchQqUserInfo and bindQqAccount, and submitGrade posts a grade id for the QQ account. The
 * success path shown here is saveLoginSession, which writes the user into the "xunzhitu_stu"
 * preferences and then calls LoginManager.fetchStudyInfo, so currentUser must be filled before it
 * runs.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.User;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.LoginManager;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.GradePickerPopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static so that the static saveQqAccessToken can reach it. It is assigned in onCreate;
	 * onClick and saveQqAccessToken use it without a null check, while fetchQqUserInfo checks it.
	 */
	public static Tencent tencent;
	static boolean sessionExpired = false;
	/**
	 * screenWidth is the pixel width read in onCreate and picks the underline size bucket;
	 * leftMarginValue holds the left margin chosen for the current tab.
	 */
	private int leftMarginValue, screenWidth;
	private ImageButton loginButton;
	EditText userNameInput, passwordInput;
	private TextView registerText, forgotPasswordText;
	private ImageView qqLoginIcon;
	String savedUserName,savedPassword;
	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	private LinearLayout bottomBarLayout;
	private View tabUnderline;
	private TextView loginTabText, quickLoginTabText;
	User currentUser;
	LoginManager loginManager;
	private UserInfo qqUserInfo;
	private LinearLayout.LayoutParams underlineParams;
	private InputMethodManager inputMethodManager;
	/**
	 * Half the screen width, set in onCreate. The tab underline slides by this many pixels between
	 * the two tabs.
	 */
	private int slideDistance = 0;
	GradePickerPopup gradePopup = null;
	TextView selectedTextView = null;
	private Animation slideAnimation = null;
	/**
	 * True while the account tab is shown. onClick compares it so that tapping the active tab
	 * again does not replay the slide animation.
	 */
	Boolean passwordLoginMode = true;

	// 消息处理器
	Handler uiHandler = new LoginMessageHandler(this);
	// QQ登录监听器
	IUiListener qqLoginListener = new QqLoginSuccessListener(
			LoginActivity.this);
	// 消息处理
	Handler qqUserInfoHandler = new LoginJsonHandler(this);

	// 弹出窗口点击事件监听器
	View.OnClickListener popupClickListener = new LoginClickListener(this);

	/**
	 * 登陆成功之后的处理
	 *
	 * @param loginType 登录方式，1代表QQ登陆
	 */
	void saveLoginSession(int loginType) {
		// Closes the loading dialog opened by login or onActivityResult, then records the session.
		// The userId is written twice: once through the shared editor, and once through share,
		// which is committed on its own at once.
		LoadingDialog.dismissLoading();
		preferencesEditor.putBoolean("isLoginOut", false);
		preferencesEditor.putInt("loginType", loginType);
		preferencesEditor.putString("userId", currentUser.getUserId());
		share.edit().putString("userId", currentUser.getUserId()).commit();
		preferencesEditor.putString("userGradeId", currentUser.getGradeId());
		preferencesEditor.putString("userPwd", savedPassword);
		preferencesEditor.putString("realName", currentUser.getRealName());
		// Login type 1 stores the fixed display name "QQ用户" instead of the server user name.
		if (loginType == 1) {
			preferencesEditor.putString("loginName", "QQ用户");
		} else {
			preferencesEditor.putString("loginName", currentUser.getUserName());
		}
		preferencesEditor.putString("icon", currentUser.getIcon());
		preferencesEditor.putInt("userSex", currentUser.getSex());
		preferencesEditor.putString("parentKPcode",
				currentUser.getParentKnowledgePointCode());
		preferencesEditor.putString("textbookId", currentUser.getTextbookId());
		// Whatever is in the name box is stored under loginNameKey; onCreate and onRestart read it
		// back to prefill the field.
		preferencesEditor.putString(AppConstants.loginNameKey, userNameInput.getText().toString().trim());
		// commit is synchronous, so every value above is written before fetchStudyInfo starts.
		preferencesEditor.commit();
		loginManager.fetchStudyInfo(currentUser
				.getUserId());
	}

	/**
	 * QQ第三方登录后提交用户的年级
	 *
	 * @param gradeId 年级id
	 */
	void submitGrade(String gradeId) {
		// When there is no network, nothing is posted and no message is shown.
		if (AppUtils.isNetworkAvailable(LoginActivity.this)) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userId", currentUser.getUserId());
			paramsMap.put("gradeId", gradeId);
			HttpManager.getInstance().post(ApiUrls.thirdPartyRegisterUrl,
					paramsMap, new GradeIdCallback(LoginActivity.this, gradeId));
		}
	}

	/**
	 * 使用QQ的openId进行第三方登录
	 *
	 * @param openId QQ用户的openId
	 * @param uiInfo QQ用户信息
	 */
	final void bindQqAccount(final String openId, final JSONObject uiInfo) {
		// Posts the openId with deviceType "1"; QqLoginCallback receives the openId and the QQ
		// profile JSON. When offline nothing is posted.
		if (AppUtils.isNetworkAvailable(this)) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("openId", openId);
			paramsMap.put("deviceType", "1");
			HttpManager.getInstance().post(
					ApiUrls.thirdPartyLoginUrl,
					paramsMap,
					new QqLoginCallback(LoginActivity.this, openId, uiInfo));
		}
	}

	/**
	 * 保存QQ登录成功后的相关信息
	 * @param jsonObject QQ登录返回的数据
	 */
	public static void saveQqAccessToken(JSONObject jsonObject) {
		// getString throws when a key is missing. The empty catch then swallows the error and
		// leaves tencent's token and openId unchanged. The token is also skipped unless all three
		// values are non-empty.
		try {
			String accessToken = jsonObject.getString("access_token");
			String expiresIn = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(accessToken, expiresIn);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}


	/**
	 * 设置登录按钮是否可用
	 *
	 */
	final void setLoginButtonState(boolean state) {
		// Swaps the background along with the enabled flag, so a disabled button also looks
		// different.
		if (state) {
			loginButton.setEnabled(true);
			loginButton.setBackgroundResource(R.drawable.btn_login_bg);
		} else {
			loginButton.setEnabled(false);
			loginButton.setBackgroundResource(R.drawable.common_button_wrong);
		}
	}

	/**
	 * Must run after onCreate has loaded preferences and savedUserName, because it reads both.
	 */
	private void initViews() {
		// 找到相应的控件
		loginTabText = (TextView) findViewById(R.id.tv_login);
		loginTabText.setOnClickListener(this);
		quickLoginTabText = (TextView) findViewById(R.id.tv_quick_login);
		quickLoginTabText.setOnClickListener(this);
		tabUnderline = findViewById(R.id.login_tab_underline);
		loginButton = (ImageButton) findViewById(R.id.btn_login);
		userNameInput = (EditText) findViewById(R.id.et_name);
		userNameInput.setText(savedUserName);
		passwordInput = (EditText) findViewById(R.id.et_pwd);
		// The password box always starts empty, even though savedPassword was loaded from
		// preferences.
		passwordInput.setText("");
		registerText = (TextView) findViewById(R.id.tv_register);
		forgotPasswordText = (TextView) findViewById(R.id.tv_forgot_pwd);
		qqLoginIcon = (ImageView) findViewById(R.id.iv_qq_login);
		bottomBarLayout = (LinearLayout) findViewById(R.id.bottom_bar_layout);
		// Defaults to -1 when no login has been saved. Only type 2 restores the quick-login tab
		// and its base URL; type 1 (QQ), -1 and any other value fall back to the password tab.
		int loginType = preferences.getInt("loginType", -1);
		// 根据上次的登录方式切换接口地址和界面
		if (loginType == 2) {
			ApiUrls.setBaseUrl(ApiUrls.lmkdWebUrl);
			showQuickLoginTab();
			passwordLoginMode = false;
		} else {
			ApiUrls.setBaseUrl(ApiUrls.baseUrl);
			showLoginTab();
			passwordLoginMode = true;
		}

		// 登陆按钮的监听器
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		// 用户名一栏的文本变化监听器
		userNameInput.addTextChangedListener(new LoginAccountWatcher(this));
		// 密码一栏的文本变化监听器
		passwordInput
				.addTextChangedListener(new LoginPasswordWatcher(this));
		// 注册按钮的监听器
		registerText.setOnClickListener(this);
		// 忘记密码的监听器
		forgotPasswordText.setOnClickListener(this);
		// QQ登陆图标的监听器
		qqLoginIcon.setOnClickListener(this);
	}

	/**
	 * 获取QQ用户信息
	 */
	final void fetchQqUserInfo() {
		// Runs only once tencent holds a valid session, for example after saveQqAccessToken has
		// set a token. Otherwise the call does nothing.
		if (tencent != null && tencent.isSessionValid()) {
			QqUserInfoListener userInfoListener = new QqUserInfoListener(LoginActivity.this);
			qqUserInfo = new UserInfo(this, tencent.getQQToken());
			qqUserInfo.getUserInfo(userInfoListener);
		}
	}

	/**
	 * 显示弹出窗口
	 */
	final void showGradePopup() {
		// The popup is built once, on first use, and reused after that.
		if (gradePopup == null) {
			gradePopup = new GradePickerPopup(this, 1, getWindow(),
					popupClickListener);
		}
		// Resets the grade button highlighted last time, so a reopened popup shows no selection.
		if (selectedTextView != null) {
			selectedTextView.setTextColor(getResources().getColor(
					R.color.login_button_bg_color));
			selectedTextView.setBackgroundResource(R.drawable.grade_button_bg);
			selectedTextView = null;
		}
		gradePopup.showAt(userNameInput);
	}

	private void showLoginTab() {
		userNameInput
				.setHint(getResources().getString(R.string.account_or_email));
		registerText.setVisibility(View.VISIBLE);
		forgotPasswordText.setVisibility(View.VISIBLE);
		bottomBarLayout.setVisibility(View.VISIBLE);
		qqLoginIcon.setVisibility(View.VISIBLE);
		tabUnderline.setVisibility(View.VISIBLE);
		loginTabText.setTextColor(getResources().getColor(
				R.color.tab_underline_color));
		quickLoginTabText.setTextColor(getResources().getColor(
				R.color.common_button_default_bg));
		// Three width buckets with fixed pixel sizes: up to 480, 481 to 720, and above 720. For
		// example, a 720 px screen gets a 158×5 underline at left margin 100 and top margin 15.
		if (screenWidth <= 720) {
			if (screenWidth <= 480) {
				underlineParams = new LinearLayout.LayoutParams(118, 2);
				leftMarginValue = 60;
				underlineParams.topMargin = 6;
			} else {
				underlineParams = new LinearLayout.LayoutParams(158, 5);
				leftMarginValue = 100;
				underlineParams.topMargin = 15;
			}
		} else {
			underlineParams = new LinearLayout.LayoutParams(235, 5);
			leftMarginValue = 150;
			underlineParams.topMargin = 15;
		}
		underlineParams.leftMargin = leftMarginValue;
		tabUnderline.setLayoutParams(underlineParams);
		// Slides from slideDistance back to 0, meaning from the right half to the left. On a 720
		// px screen it moves from 360 to 0 in 200 ms, and setFillAfter keeps it there.
		slideAnimation = new TranslateAnimation(slideDistance, 0, 0, 0);
		slideAnimation.setFillAfter(true);
		slideAnimation.setDuration(200);
		tabUnderline.startAnimation(slideAnimation);
	}

	private void showQuickLoginTab() {
		userNameInput.setHint(getResources().getString(R.string.mobile_number));
		registerText.setVisibility(View.INVISIBLE);
		forgotPasswordText.setVisibility(View.INVISIBLE);
		bottomBarLayout.setVisibility(View.INVISIBLE);
		qqLoginIcon.setVisibility(View.INVISIBLE);
		tabUnderline.setVisibility(View.INVISIBLE);
		loginTabText.setTextColor(getResources().getColor(R.color.common_button_default_bg));
		quickLoginTabText.setTextColor(getResources().getColor(R.color.tab_underline_color));
		// Same buckets as showLoginTab but with wider underlines. For example, a 480 px screen
		// gets 146×2 at left margin 48.
		if (screenWidth <= 720) {
			if (screenWidth <= 480) {
				underlineParams = new LinearLayout.LayoutParams(146, 2);
				leftMarginValue = 48;
				underlineParams.topMargin = 6;
			} else {
				underlineParams = new LinearLayout.LayoutParams(190, 5);
				leftMarginValue = 85;
				underlineParams.topMargin = 15;
			}
		} else {
			underlineParams = new LinearLayout.LayoutParams(295, 5);
			leftMarginValue = 125;
			underlineParams.topMargin = 15;
		}
		underlineParams.leftMargin = leftMarginValue;
		tabUnderline.setLayoutParams(underlineParams);
		// The mirror of showLoginTab: it moves from 0 out to slideDistance.
		slideAnimation = new TranslateAnimation(0, slideDistance, 0, 0);
		slideAnimation.setFillAfter(true);
		slideAnimation.setDuration(200);
		tabUnderline.startAnimation(slideAnimation);
	}

	/**
	 * 提交登录信息
	 *
	 */
	public void login() {
		// savedPassword is kept in a field so that saveLoginSession can store it after the server
		// replies.
		String userName = userNameInput.getText().toString().trim();
		savedPassword = passwordInput.getText().toString().trim();
		// An empty name or password after trimming only shows a warning toast, and no request is
		// sent.
		if ("".equals(userName) || "".equals(savedPassword)) {
			ToastUtils.showToast(this, getResources().getString(R.string.password_wrong_warn), Toast.LENGTH_SHORT);
		} else {
			// The loading dialog is shown only when a request is actually sent; saveLoginSession
			// dismisses it.
			if (AppUtils.isNetworkAvailable(this)) {
				LoadingDialog.showLoading(this);
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("userName", userName);
				paramsMap.put("password", savedPassword);
				HttpManager.getInstance().post(ApiUrls.loginUrl, paramsMap, new LoginUserCallback(LoginActivity.this));
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 10 and 20 match the register and forgot-password launches in onClick. On
		// RESULT_OK, both fields are refilled from the "loginName" and "userPwd" preferences.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			userNameInput.setText(preferences.getString("loginName", null));
			passwordInput.setText(preferences.getString("userPwd", null));
		} else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
			userNameInput.setText(preferences.getString("loginName", null));
			passwordInput.setText(preferences.getString("userPwd", null));
		}else if(requestCode == 11101 || requestCode == 10102){
			// QQ登录返回的结果
			Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
			// The SDK call above reports the outcome to qqLoginListener. The loading dialog opened
			// here stays up until saveLoginSession dismisses it.
			if(resultCode == Activity.RESULT_OK){
				LoadingDialog.showLoading(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The tab cases reset the base URL on every tap, but redraw the tab only when the mode
		// actually changes.
		switch (v.getId()) {
			case R.id.tv_login:
				ApiUrls.setBaseUrl(ApiUrls.baseUrl);
				if (!passwordLoginMode) {
  					showLoginTab();
				}
				passwordLoginMode = true;
				break;
			case R.id.tv_quick_login:
				// 更改地址
				ApiUrls.setBaseUrl(ApiUrls.lmkdWebUrl);
				if (passwordLoginMode) {
					showQuickLoginTab();
				}
				passwordLoginMode = false;
				break;
			case R.id.tv_register:
				// 跳转到注册页面
				Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
				startActivityForResult(intent, 10);
				break;
			case R.id.tv_forgot_pwd:
				// 跳转到找密码界面
				Intent retrieve = new Intent(LoginActivity.this,RetrievePWDActivity.class);
				startActivityForResult(retrieve, 20);
				break;
			case R.id.iv_qq_login:
				// QQ登录
				tencent.login(this, "all", qqLoginListener);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login2);
		// Half the screen width, the distance the underline travels between tabs.
		slideDistance = AppUtils.getScreenWidth(this) / 2;
		// Each onCreate replaces the static instance shared with saveQqAccessToken.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 创建SharedPreferences
		preferences = getSharedPreferences("xunzhitu_stu",
				Context.MODE_PRIVATE);
		screenWidth = AppUtils.getScreenWidth(this);
		// 创建操作该文件中的值的editor
		preferencesEditor = preferences.edit();
		//记住登录名
		savedUserName = preferences.getString(AppConstants.loginNameKey,null);
		// Loaded with a null default here, whereas onRestart uses "".
		savedPassword = preferences.getString("userPwd",null);
		loginManager = new LoginManager(this, preferencesEditor,
				1);
		// 初始化控件
		initViews();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back both finishes the activity and kills the app process, so leaving login exits the
		// app entirely.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Process.killProcess(Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	};

	@Override
	protected void onRestart() {
		// Refreshes the remembered name when returning to this screen, for example after another
		// screen has written loginNameKey, and clears the password box again.
		savedUserName = preferences.getString(AppConstants.loginNameKey,"");
		savedPassword = preferences.getString("userPwd","");
		userNameInput.setText(savedUserName);
		passwordInput.setText("");
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this,"login");
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	};


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child view consumes hides the soft keyboard from the focused view's
		// window. The focus and token checks avoid calls when nothing is focused.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
