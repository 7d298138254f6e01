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
    private EventHandler handler;
    EditText mobile, smsCode, newPassword, confirmPassword;
    TextView txtSendMsg;
    private ImageButton btnNext, btnSubmit;
    RelativeLayout cellTel, cellSmsCode;
    String phoneNumber;
    private String newPwd, confirmPwd;
    private SharedPreferences share;
    SharedPreferences.Editor editor;
    int countNum = 60;
    Timer timer;
    private InputMethodManager manager;
    Handler hand = new CheckHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initSMS();

        share = getSharedPreferences("Myshare", Context.MODE_PRIVATE);
        editor = share.edit();


    }

    private void initSMS() {
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        handler = new SmsEventHandler(this);
        SMSSDK.registerEventHandler(handler);
    }

    private void initView() {
        mobile = (EditText) findViewById(R.id.et_mobilephone);
        smsCode = (EditText) findViewById(R.id.et_sms_code);
        newPassword = (EditText) findViewById(R.id.et_newPassWd);
        confirmPassword = (EditText) findViewById(R.id.et_confirmPassWd);
        cellTel = (RelativeLayout) findViewById(R.id.cell_tel);
        cellSmsCode = (RelativeLayout) findViewById(R.id.cell_smsCode);
        btnNext = (ImageButton) findViewById(R.id.btn_next_resetPwd);
        txtSendMsg = (TextView) findViewById(R.id.txt_send_msg);

        btnNext.setOnClickListener(this);
        findViewById(R.id.btn_back_resetPwd).setOnClickListener(this);
        txtSendMsg.setOnClickListener(this);

        btnSubmit = (ImageButton) findViewById(R.id.btn_submit_resetPwd);
        btnSubmit.setOnClickListener(this);

        mobile.addTextChangedListener(new PhoneTextWatcher(this));
        smsCode.addTextChangedListener(new CodeTextWatcher(this));
        newPassword.addTextChangedListener(new NewPwdTextWatcher(this));
        confirmPassword.addTextChangedListener(new ConfirmPwdTextWatcher(this));
    }

    /**
     * 设置下一步按钮可点击(true),不可点击(false)
     */
    final void setNextButtonEnabled(boolean btnStatus) {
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
        if (!ChineseCharChecker.isPhoneNumber(mobile.getText().toString().trim())) {
            ToastUtils.showToast(RetrievePWDActivity.this, "请输入有效的手机号", 0);
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phoneNumber", mobile.getText().toString());
                map.put("checkType", "2");

                HttpManager.getInstance().post2(ApiUrls.verifyPhoneUrl, map, new PhoneCheckCallback(RetrievePWDActivity.this));
            } else {
                ToastUtils.showToast(RetrievePWDActivity.this, getResources().getString(R.string.no_internet), 0);
            }
        }
    }

    /**
     * 提交新的密码到服务器
     */
    private void resetPassword() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            LoadingDialog.showLoading(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("newPwd", newPwd);
            params.put("phoneNumber", mobile.getText().toString());

            HttpManager.getInstance().post2(ApiUrls.modifyPasswordUrl, params, new ResetPwdCallback(RetrievePWDActivity.this));
        } else {
            ToastUtils.showToast(RetrievePWDActivity.this, getResources().getString(R.string.no_internet), 0);
        }
    }

    private void verifySmsCode() {
        // 检测网络连接
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 检测手机号码是否正确
            if (ChineseCharChecker.isPhoneNumber(mobile.getText().toString().trim())) {
                LoadingDialog.showLoading(RetrievePWDActivity.this);

                // 提交短信验证码
                SMSSDK.submitVerificationCode("86", mobile.getText().toString().trim(), smsCode.getText().toString());
            } else {
                ToastUtils.showToast(RetrievePWDActivity.this, "手机号码格式不正确！", 0);
            }
        } else {
            ToastUtils.showToast(RetrievePWDActivity.this, getResources().getString(R.string.no_internet), 0);
        }
    }

    /**
     * 请求发送验证码
     */
    public void requestVerificationCode() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            txtSendMsg.setEnabled(false);
            mobile.setEnabled(false);
            SMSSDK.getVerificationCode("86", mobile.getText().toString().trim());
            txtSendMsg.setEnabled(false);
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 0, 1000);
        } else {
            txtSendMsg.setEnabled(true);
            mobile.setEnabled(true);

            ToastUtils.showToast(RetrievePWDActivity.this, getResources().getString(R.string.no_internet), 0);
        }

    }

    /**
     * 检测新密码和确认密码
     */
    public boolean checkPasswords(String newPwd, String confirmPwd) {
        boolean flag = true;
        if ("".equals(newPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "密码不能为空", 0);
            flag = false;
        } else if ("".equals(confirmPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "确认密码不能为空", 0);
            flag = false;
        } else if (!ChineseCharChecker.isValidPassword(newPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "新密码应为6~20位数字/字母）", 0);
            flag = false;
        } else if (!ChineseCharChecker.isValidPassword(confirmPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "确认密码应为6~20位数字/字母）", 0);
            flag = false;
        } else if (!confirmPwd.equals(newPwd)) {
            ToastUtils.showToast(RetrievePWDActivity.this, "确认密码与新密码不一致", 0);
            flag = false;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_resetPwd:
                countNum = 60;// 关闭页面时，使得获取验证码按钮的计数刷新为初始值
                finish();
                break;
            case R.id.btn_next_resetPwd: // 验证手机收到的验证码是否正确
                verifySmsCode();
                break;
            case R.id.btn_submit_resetPwd:
                newPwd = newPassword.getText().toString().trim();
                confirmPwd = confirmPassword.getText().toString().trim();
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
        SMSSDK.unregisterEventHandler(handler);

        // 若定时器不为空，则停止它
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.a(this.getClass().getSimpleName());
    }

    /*** 重写onStop()，停止倒计时定时器 */
    @Override
    protected void onStop() {
        if (timer != null) {
            timer.cancel();
        }

        super.onStop();
    }

    /*** 点击屏幕，隐藏输入法 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

}
