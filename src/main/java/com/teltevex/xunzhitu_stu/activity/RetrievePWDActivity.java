/*
 * Drives the password-recovery screen in three stages: the user enters a phone number and asks for
 * a code, confirms the SMS code, then submits a new password. The send button first posts the
 * number to the server's phone check. The next button submits the code through SMSSDK, whose
 * results arrive on the registered `RetrievePwdSmsEventHandler` rather than as return values. The
 * submit button validates both password fields, then posts the new password with the phone number.
 * A `Timer` running `RetrievePwdCountdownTask` each second paces code requests; `onStop`,
 * `onRestart` and `onDestroy` pause, resume and end it.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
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
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.ChineseCharChecker;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 找回密码页面
 */
public class RetrievePWDActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Registered in `initSMS` and unregistered in `onDestroy`, so SDK callbacks stop once the
     * screen is gone.
     */
    private EventHandler smsHandler;
    /**
     * These fields are package-private, so the watchers, callbacks and timer task in this package
     * can read and change them.
     */
    EditText phoneInput, codeInput, newPwdInput, confirmPwdInput;
    TextView getCodeButton;
    private ImageButton btnNext, btnSubmit;
    RelativeLayout phoneLayout, codeLayout;
    String phoneNumber, resetLoginName;
    private String newPwd, confirmPwd;
    private SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    /**
     * Countdown length in seconds for the resend button; the back button puts it back to 60.
     */
    int countdownSeconds = 60;
    /**
     * A non-null value means a countdown was started and not yet ended. `onRestart` relies on this
     * to decide whether to resume ticking, and only `onDestroy` clears it.
     */
    Timer countdownTimer;
    private InputMethodManager inputMethodManager;
    Handler handler = new RetrievePwdHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Views are bound before the SMS handler is registered, so the fields handed to helper
        // classes via `this` are already set.
        initView();
        initSMS();

        preferences = getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();


    }

    private void initSMS() {
        // The SMS SDK needs the app key and secret before any code can be requested or verified.
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        smsHandler = new RetrievePwdSmsEventHandler(this);
        SMSSDK.registerEventHandler(smsHandler);
    }

    private void initView() {
        phoneInput = (EditText) findViewById(R.id.et_mobilephone);
        codeInput = (EditText) findViewById(R.id.et_sms_code);
        newPwdInput = (EditText) findViewById(R.id.et_newPassWd);
        confirmPwdInput = (EditText) findViewById(R.id.et_confirmPassWd);
        phoneLayout = (RelativeLayout) findViewById(R.id.cell_tel);
        codeLayout = (RelativeLayout) findViewById(R.id.cell_smsCode);
        btnNext = (ImageButton) findViewById(R.id.btn_next_resetPwd);
        getCodeButton = (TextView) findViewById(R.id.txt_send_msg);

        btnNext.setOnClickListener(this);
        findViewById(R.id.btn_back_resetPwd).setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        btnSubmit = (ImageButton) findViewById(R.id.btn_submit_resetPwd);
        btnSubmit.setOnClickListener(this);

        // Each input gets its own watcher bound to this activity; the watchers are package classes
        // that can reach the enable helpers below.
        phoneInput.addTextChangedListener(new RetrievePwdPhoneWatcher(this));
        codeInput.addTextChangedListener(new RetrievePwdCodeWatcher(this));
        newPwdInput.addTextChangedListener(new RetrievePwdNewPasswordWatcher(this));
        confirmPwdInput.addTextChangedListener(new RetrievePwdConfirmWatcher(this));
    }

    /**
     * 设置下一步按钮可点击(true),不可点击(false)
     */
    final void setNextButtonEnabled(boolean btnStatus) {
        // The enabled state and the background change together, so a disabled button also looks
        // disabled.
        if (btnStatus) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.btn_action_selector);
        } else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.btn_false);
        }
    }

    /**
     * 设置提交按钮可点击(true),不可点击(false)
     */
    final void setSubmitButtonEnabled(boolean btnStatus) {
        if (btnStatus) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.btn_action_click_red);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.btn_action_click_red_false);
        }
    }

    /**
     * 检查手机号是否已经被注册
     */
    private void checkPhoneRegistered() {
        // The number is trimmed before the format check, so stray spaces alone do not fail it.
        if (!ChineseCharChecker.isPhoneNumber(phoneInput.getText().toString().trim())) {
            ToastUtils.showToast(RetrievePWDActivity.this, "请输入有效的手机号", Toast.LENGTH_SHORT);
        } else {
            if (NetworkUtils.isNetworkConnected(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phoneNumber", phoneInput.getText().toString());
                map.put("checkType", "2");

                // The reply is handled in `RetrievePwdSendCallback`; this method itself does not
                // request the SMS code.
                HttpManager.getInstance().post(ApiUrls.verifyPhoneUrl, map, new RetrievePwdSendCallback(RetrievePWDActivity.this));
            } else {
                ToastUtils.showToast(RetrievePWDActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 提交新的密码到服务器
     */
    private void resetPassword() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // The loading dialog is shown before the post, so the user cannot act again while the
            // reset is in flight.
            LoadingDialog.showLoading(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("newPwd", newPwd);
            params.put("phoneNumber", phoneInput.getText().toString());

            HttpManager.getInstance().post(ApiUrls.modifyPasswordUrl, params, new RetrievePwdResetCallback(RetrievePWDActivity.this));
        } else {
            ToastUtils.showToast(RetrievePWDActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
        }
    }

    private void verifySmsCode() {
        // 检测网络连接
        if (NetworkUtils.isNetworkConnected(this)) {
            // 检测手机号码是否正确
            if (ChineseCharChecker.isPhoneNumber(phoneInput.getText().toString().trim())) {
                // The code is submitted with country code 86. Success or failure comes back
                // through `smsHandler`, not from this call.
                LoadingDialog.showLoading(RetrievePWDActivity.this);

                // 提交短信验证码
                SMSSDK.submitVerificationCode("86", phoneInput.getText().toString().trim(), codeInput.getText().toString());
            } else {
                ToastUtils.showToast(RetrievePWDActivity.this, "手机号码格式不正确！", Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showToast(RetrievePWDActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 请求发送验证码
     */
    public void requestVerificationCode() {
        if (NetworkUtils.isNetworkConnected(this)) {
            // The button and the number field are locked before the request, so the number cannot
            // be edited while a code is on its way.
            getCodeButton.setEnabled(false);
            phoneInput.setEnabled(false);
            SMSSDK.getVerificationCode("86", phoneInput.getText().toString().trim());
            getCodeButton.setEnabled(false);
            countdownTimer = new Timer();
            // The first tick runs at once (0 ms delay), then once every 1000 ms.
            countdownTimer.schedule(new RetrievePwdCountdownTask(this), 0, 1000);
        } else {
            // With no network, both controls are unlocked again and no timer is started.
            getCodeButton.setEnabled(true);
            phoneInput.setEnabled(true);

            ToastUtils.showToast(RetrievePWDActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
        }

    }

    /**
     * 检测新密码和确认密码
     */
    public boolean checkPasswords(String newPwd, String confirmPwd) {
        // The checks run in a fixed order, and only the first failure shows a toast. For example,
        // if both fields are empty, the user sees only "密码不能为空".
        boolean flag = true;
        if ("".equals(newPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "密码不能为空", Toast.LENGTH_SHORT);
            flag = false;
        } else if ("".equals(confirmPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "确认密码不能为空", Toast.LENGTH_SHORT);
            flag = false;
        } else if (!ChineseCharChecker.isValidPassword(newPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "新密码应为6~20位数字/字母）", Toast.LENGTH_SHORT);
            flag = false;
        } else if (!ChineseCharChecker.isValidPassword(confirmPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "确认密码应为6~20位数字/字母）", Toast.LENGTH_SHORT);
            flag = false;
        } else if (!confirmPwd.equals(newPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "确认密码与新密码不一致", Toast.LENGTH_SHORT);
            flag = false;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_resetPwd:
                countdownSeconds = 60;// 关闭页面时，使得获取验证码按钮的计数刷新为初始值
                finish();
                break;
            case R.id.btn_next_resetPwd: // 验证手机收到的验证码是否正确
                verifySmsCode();
                break;
            case R.id.btn_submit_resetPwd:
                // Both values are trimmed before validation, so "abc123 " and "abc123" count as
                // equal.
                newPwd = newPwdInput.getText().toString().trim();
                confirmPwd = confirmPwdInput.getText().toString().trim();
                if (checkPasswords(newPwd,confirmPwd))
                    resetPassword();
                break;
            case R.id.txt_send_msg: // 检查手机号是否已注册
                checkPhoneRegistered();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // 解除短信验证的监听
        SMSSDK.unregisterEventHandler(smsHandler);

        // 若定时器不为空，则停止它
        if (countdownTimer != null) {
            // Setting the field to null after cancelling stops a later `onRestart` from resuming
            // the countdown.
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
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /*** 重写onStop()，停止倒计时定时器 */
    @Override
    protected void onStop() {
        // The timer is cancelled but the reference is kept, which tells `onRestart` that a
        // countdown was running.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        super.onStop();
    }

    /*** 回到页面时，继续onStop()停下的倒计时 */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (countdownTimer != null) {
            // A cancelled `java.util.Timer` cannot schedule tasks again, so a fresh one is made.
            // The 1000 ms initial delay resumes ticking one second after the return.
            countdownTimer = new Timer();
            countdownTimer.schedule(new RetrievePwdCountdownTask(this), 1000, 1000);
        }
    }

    /*** 点击屏幕，隐藏输入法 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // `Activity.onTouchEvent` only gets touches no view consumed, so this hides the keyboard
        // when the user taps empty space.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

}
