/*
 * Registers a new account from a phone number, an SMS code, a user name, a password and a grade.
 * The send label posts the phone to verifyPhoneUrl, and startCountdown asks SMSSDK for a code
 * while a Timer ticks once a second. The verify button submits the code to SMSSDK, whose results
 * come back through the event handler registered in initSms. The register button validates the
 * name and password and posts the form to registerUrl. saveLoginAndNavigate then stores the static
 * registeredUser in preferences and opens the next screen; onDestroy unregisters the SMS handler
 * and stops the timer.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.User;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.ChineseCharChecker;
import com.teltevex.xunzhitu_stu.utils.CodeConverter;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.GradePickerPopup;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	EditText phoneInput;
	EditText userNameInput;
	EditText passwordInput;
	EditText codeInput;
	RelativeLayout topLayout;
	TextView sendCodeView;
	String password;
	// 用户的注册信息
	static User registeredUser;
	// 倒计时计时器
	Timer countdownTimer;
	// 倒计时秒数
	int countdownSeconds = 60;
	/**
	 * Both buttons start disabled; setVerifyEnabled and setRegisterEnabled change their state
	 * together with the matching background.
	 */
	private ImageButton verifyButton,registerButton;
	RelativeLayout gradePickerLayout;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	TextView titleView,aboutView;
	GradePickerPopup gradePopup = null;
	EditText gradeInput;
	private InputMethodManager inputMethodManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Read before anything else, for the transition check in saveLoginAndNavigate.
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
		initSms();
		preferences = getSharedPreferences("xunzhitu_stu",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	private void initViews() {
		phoneInput = (EditText) this.findViewById(R.id.username_input);
		// View ids do not follow field names: the SMS code comes from password_input and the
		// password from nickname_input.
		codeInput = (EditText) this.findViewById(R.id.password_input);
		userNameInput = (EditText) this.findViewById(R.id.name_input);
		passwordInput = (EditText) this.findViewById(R.id.nickname_input);
		gradeInput = (EditText) this.findViewById(R.id.grade_input);
		
		titleView = (TextView)this.findViewById(R.id.text);
		this.aboutView = (TextView)this.findViewById(R.id.about);
		aboutView.setOnClickListener(this);
		gradeInput.setOnClickListener(this);
		
		topLayout = (RelativeLayout) this.findViewById(R.id.top_layout);
		gradePickerLayout = (RelativeLayout)this.findViewById(R.id.grade_spinner);
		verifyButton = (ImageButton) this.findViewById(R.id.verify_btn);
		verifyButton.setOnClickListener(this);
		verifyButton.setEnabled(false);
		this.findViewById(2131230847).setOnClickListener(this);
		this.findViewById(R.id.back).setOnClickListener(this);
		sendCodeView = (TextView)this.findViewById(R.id.send_code);
		sendCodeView.setOnClickListener(this);
		
		registerButton = (ImageButton)this.findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		registerButton.setEnabled(false);
		
		phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
		codeInput.addTextChangedListener(new RegisterCodeWatcher(this));
		userNameInput.addTextChangedListener(new RegisterNoSpaceWatcher(this));
		passwordInput.addTextChangedListener(new RegisterFilterWatcher(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code:
			requestSmsCode();
			break;
		case R.id.verify_btn:
			verifySmsCode();
			break;
		case R.id.register_btn:
			registerUser();
			break;
		case R.id.back:
		case 2131230847:
			// The countdown value is reset to 60 before the screen closes.
			countdownSeconds = 60;
			finish();
			break;
		case R.id.grade_input:
			// The popup is built on the first grade click, with the shared popupClickListener, and
			// reused on later clicks.
			if (gradePopup == null) {
				gradePopup = new GradePickerPopup(this,0,this.getWindow(),popupClickListener);
			}
			gradePopup.showAt(gradePickerLayout);
			break;
		case R.id.about:
			Intent intent = new Intent(this,AboutActivity.class);
			intent.putExtra("title", 2);
			startActivity(intent);
			break;
		}
	}

	
	/**
	 * 点击年级选择选项的监听
	 */
	View.OnClickListener popupClickListener = new RegisterOptionClickListener(this);
	/** 短信验证和注册相关  **/
	private EventHandler smsEventHandler;
	/**
	 * Field initializers run at construction, before onCreate, so this helper and
	 * popupClickListener above receive the activity before its views are bound.
	 */
	Handler handler = new RegisterHandler(this);
	
	private void initSms() {
		SMSSDK.initSDK(this, "YOUR_SMS_APP_KEY","YOUR_SMS_APP_SECRET");
		// The handler registered here is removed in onDestroy, so registration and removal are
		// paired over the activity's life.
		smsEventHandler = new RegisterSmsEventHandler(this);
		SMSSDK.registerEventHandler(smsEventHandler); // 注册短信回调
	}
	
	/**
	 * Checks the trimmed phone and then the network, and each failure shows a toast with no
	 * request sent; no loading dialog is shown for this call.
	 */
	private void requestSmsCode() {
		String phone = phoneInput.getText().toString().trim();
		if (!ChineseCharChecker.isPhoneNumber(phone)) {
			ToastUtils.showToast(RegisterActivity.this, "请输入有效的手机号",
					Toast.LENGTH_SHORT);
		} else {
			if (!NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
				ToastUtils.showToast(RegisterActivity.this,getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT);
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("phoneNumber", phoneInput.getText().toString());
			params.put("checkType", "1");
			HttpManager.getInstance().post(ApiUrls.verifyPhoneUrl, params, new RegisterResultCallback(this));
		}
	}
	
	private int sdkVersion;
	/**
	 * The country code is fixed to "86". The result is not returned here: SMSSDK reports it to the
	 * registered event handler, and the loading dialog shown first stays up until something
	 * dismisses it.
	 */
	private void verifySmsCode() {
		if (!NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
			ToastUtils.showToast(RegisterActivity.this,getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT);
			return;
		}
		if (ChineseCharChecker.isPhoneNumber(phoneInput.getText().toString().trim())) {
			LoadingDialog.showLoading(this);
			SMSSDK.submitVerificationCode("86", phoneInput.getText().toString().trim(),codeInput.getText().toString());
		}else {
			ToastUtils.showToast(this,"手机号码格式不正确！",Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 注册请求的网络接口
	 * httpParams:loginName,userPassword,phoneNumber,grade,deviceType(android设为1)
	 */
	private void registerUser() {
		// Name and password are checked before the network, so bad input gets its own message even
		// offline. CodeConverter turns the grade text into a code before it is sent.
		if (validateInput(userNameInput.getText().toString(),
				passwordInput.getText().toString())) {
			if (!NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
				ToastUtils.showToast(RegisterActivity.this,getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT);
				return;
			}
			LoadingDialog.showLoading(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("loginName", userNameInput.getText().toString());
			params.put("userPassword", passwordInput.getText().toString());
			params.put("phoneNumber", phoneInput.getText().toString());
			params.put("grade", CodeConverter.gradeToCode(gradeInput.getText().toString()));
			params.put("deviceType", "1");
			HttpManager.getInstance().post(ApiUrls.registerUrl, params, new RegisterCallback(this));
		}
	}
	
	/**
	 * 启动获取验证码的倒计时
	 */
	public void startCountdown() {
		// The send label and phone field are locked so the number can't change while a code is
		// pending; the other branch unlocks them.
		if (NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
			sendCodeView.setEnabled(false);
			phoneInput.setEnabled(false);
			SMSSDK.getVerificationCode("86", phoneInput.getText().toString().trim());
			// The Timer is created once and reused while the activity lives; onDestroy cancels it
			// and sets it to null.
			if (countdownTimer == null) {
				countdownTimer = new Timer();
			}
			// Timer runs tasks on its own background thread, not the UI thread, starting at once
			// and then every 1000 ms.
			countdownTimer.schedule(new RegisterCountdownTask(this), 0, 1000);
		} else {
			sendCodeView.setEnabled(true);
			phoneInput.setEnabled(true);
			Toast.makeText(this, "无网络连接，请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}


	// 校验用户注册的输入信息
	public boolean validateInput(String username, String password) {
		if ("".equals(username)) {
			ToastUtils.showToast(this, "用户名不能为空", Toast.LENGTH_SHORT);
		} else if (!ChineseCharChecker.isValidUserName(username)) {
			ToastUtils.showToast(this, "用户名应为6~20位数字/字母，且不可是纯数字",
					Toast.LENGTH_SHORT);
		} else if ("".equals(password)) {
			ToastUtils.showToast(this, "密码不能为空", Toast.LENGTH_SHORT);
		} else if (!ChineseCharChecker.isValidPassword(password)) {
			ToastUtils.showToast(this, "密码为6~20位数字/字母", Toast.LENGTH_SHORT);
		} else {
			return true;
		}
		return false;
	}
	
	/**
	 * 完成注册后，先保存用户的注册信息，type为1时进入主界面，否则进入登录界面
	 */
	void saveLoginAndNavigate(int loginType, int type) {
		MobclickAgent.onEvent(this, "register_success");
		LoadingDialog.dismissLoading();
		editor.putInt("loginType", loginType);
		editor.putString("userId", registeredUser.getUserId());
		share.edit().putString("userId", registeredUser.getUserId()).commit();
		editor.putString("loginName", registeredUser.getUserName());
		editor.putString("userGradeId",registeredUser.getGradeId() );
		editor.putString("realName",
				registeredUser.getRealName());
		editor.putString("userPwd", password);
		editor.putString("icon", registeredUser.getIcon());
		editor.putInt("userSex", registeredUser.getSex());
		editor.putString("parentKPcode", registeredUser.getParentKnowledgePointCode());
		editor.putString("textbookId", registeredUser.getTextbookId());
		editor.putString(AppConstants.loginNameKey, userNameInput.getText().toString().trim());
		editor.commit();
		// 进入主界面/进入登录
		if (type == 1) {
			startActivity(new Intent(RegisterActivity.this, MainActivity.class));
		} else {
			startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
		}
		
		// The slide transition is only applied when SDK_INT is above ECLAIR.
		if (sdkVersion > android.os.Build.VERSION_CODES.ECLAIR) {
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
		}
	}
	
	/**
	 * 修改验证按钮的可用状态
	 */
	final void setVerifyEnabled(boolean enabled){
		if (enabled) {
			verifyButton.setEnabled(true);
			verifyButton.setBackgroundResource(R.drawable.verify_btn);
		}else {
			verifyButton.setEnabled(false);
			verifyButton.setBackgroundResource(R.drawable.verify_btn_disable);
		}
	}
	
	/**
	 * 修改注册按钮的可用状态
	 */
	final void setRegisterEnabled(boolean enabled){
		if (enabled) {
			registerButton.setEnabled(true);
			registerButton.setBackgroundResource(R.drawable.register_btn);
		}else {
			registerButton.setEnabled(false);
			registerButton.setBackgroundResource(R.drawable.register_btn_disable);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy. Cancelling the timer drops any pending countdown
		// ticks, and clearing it lets startCountdown create a new one.
		SMSSDK.unregisterEventHandler(smsEventHandler);
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The "register" event is logged on every resume, not only on first open.
		MobclickAgent.onEvent(this, "register");
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
		// space hides the soft keyboard of the focused field.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
	           //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
	          View v = getCurrentFocus();
	          if (v != null  && getCurrentFocus().getWindowToken() != null) {
	              inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	                              InputMethodManager.HIDE_NOT_ALWAYS);
	          }
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
}
