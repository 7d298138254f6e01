/*
 * Runs RetrievePWDActivity's UI updates from integer message codes, sent by the reset callback,
 * the countdown task and the SMS event handler among others. Code 0 saves the login and finishes;
 * 1, 2 and -1 show fixed toasts; 3 advances or ends the resend countdown; 4 swaps the phone layout
 * for the code layout; 5 reports the error text in msg.obj. Codes not listed do nothing.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class RetrievePwdHandler extends Handler {
    final RetrievePWDActivity activity;

    RetrievePwdHandler(RetrievePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "重置密码成功！", Toast.LENGTH_SHORT).show();
                // resetLoginName holds the loginName that the reset callback stored just before it
                // sent message 0.
                activity.prefsEditor.putString("loginName",
                        activity.resetLoginName);
                // An empty userPwd replaces any stored password. commit writes both values
                // synchronously before the result is set and the activity finishes.
                activity.prefsEditor.putString("userPwd", "");
                activity.prefsEditor.commit();
                // RESULT_OK tells a caller that started this screen for a result that the reset
                // went through.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 1:
                ToastUtils.showToast(activity, "重置密码失败！", Toast.LENGTH_SHORT);
                break;
            case 2:
                ToastUtils.showToast(activity, "重置密码异常！", Toast.LENGTH_SHORT);
                break;
            case -1:
                ToastUtils.showToast(activity, "帐号已存在！", Toast.LENGTH_SHORT);
                break;
            case 3:
                // 倒计时结束后恢复获取验证码按钮
                if (activity.countdownSeconds == 0) {
                    activity.getCodeButton.setText("获取验证码");
                    // Resetting to 60 restores the idle value that RetrievePwdSendCallback checks
                    // before requesting another code.
                    activity.countdownSeconds = 60;
                    activity.getCodeButton.setEnabled(true);
                    activity.phoneInput.setEnabled(true);
                    // Cancelling and clearing the timer stops further message-3 ticks, so the next
                    // countdown needs a new timer.
                    activity.countdownTimer.cancel();
                    activity.countdownTimer = null;
                } else {
                    // Post-decrement shows the value and then lowers it. Starting from 60, the
                    // label reads "60s重新发送" and the counter becomes 59. After the tick that shows
                    // 1, the counter is 0, so the next tick takes the reset branch.
                    activity.getCodeButton.setText(activity.countdownSeconds-- + "s重新发送");
                }
                break;
            case 4:
                LoadingDialog.dismissLoading();
                activity.phoneLayout.setVisibility(View.GONE);
                activity.codeLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                // On an SMS error the button and phone field are re-enabled, so another code can
                // be requested.
                LoadingDialog.dismissLoading();
                activity.getCodeButton.setEnabled(true);
                activity.phoneInput.setEnabled(true);
                // RetrievePwdSmsEventHandler sets a String as obj on every message 5 it sends.
                ToastUtils.showToast(activity, msg.obj.toString(),
                        Toast.LENGTH_SHORT);
                break;
        }
    }
}
