/*
 * Turns login result codes into UI feedback. Codes 0 and 4 save the session with arguments 0 and
 * 1. Codes 1, -1 and 5 show wrong-password, no-such-account and login-failed toasts, and other
 * codes do nothing. The loading dialog is dismissed first for every code.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class LoginMessageHandler extends Handler {
    final LoginActivity activity;

    LoginMessageHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialog.dismissLoading();
        switch (msg.what) {
            case 0:
                activity.saveLoginSession(0);
                break;

            case 1:
                ToastUtils.showToast(activity, "密码错误!", Toast.LENGTH_SHORT);
                break;

            case -1:
                ToastUtils.showToast(activity, "账号不存在！", Toast.LENGTH_SHORT);
                break;

            case 5:
                ToastUtils.showToast(activity, "登录失败！", Toast.LENGTH_SHORT);
                break;

            case 4:
                activity.saveLoginSession(1);
                break;

            default:
                break;
        }
    }
}
