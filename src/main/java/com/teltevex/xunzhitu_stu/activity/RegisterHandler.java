/*
 * Runs registration-screen steps on the UI thread by message code. Code 0 finishes registration, 3
 * ticks the verification-code countdown, 4 switches to the grade picker, and 5 re-enables input
 * after a send-code error.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class RegisterHandler extends Handler {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 注册完成
			ToastUtils.showToast(activity, "注册成功！", Toast.LENGTH_SHORT);
			activity.saveLoginAndNavigate(0, msg.arg1);
			break;
		case 3:
			// Each message 3 shows the current count and then decrements it, for example 60s and
			// then 59s. At 0 the button text and inputs are restored, the count resets to 60, and
			// the timer is cancelled and dropped.
			if (activity.countdownSeconds == 0) {
				activity.sendCodeView.setText("获取验证码");
				activity.countdownSeconds = 60;
				activity.sendCodeView.setEnabled(true);
				activity.phoneInput.setEnabled(true);
				activity.countdownTimer.cancel();
				activity.countdownTimer = null;
			} else {
				activity.sendCodeView.setText(activity.countdownSeconds--
						+ "s重新发送");
			}
			break;
		case 4:
			MobclickAgent.onEvent(activity, "info_perfection");
			LoadingDialog.dismissLoading();
			activity.topLayout.setVisibility(View.GONE);
			activity.gradePickerLayout.setVisibility(View.VISIBLE);
			activity.titleView.setVisibility(View.VISIBLE);
			activity.aboutView.setVisibility(View.VISIBLE);
			break;
		case 5:
			LoadingDialog.dismissLoading();
			activity.sendCodeView.setEnabled(true);
			activity.phoneInput.setEnabled(true);
			// msg.obj has to carry the error text, since it is turned into the toast message.
			ToastUtils.showToast(activity, msg.obj.toString(),
					Toast.LENGTH_SHORT);
		default:
			break;
		}
	}

}
