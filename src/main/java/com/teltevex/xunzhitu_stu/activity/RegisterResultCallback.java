/*
 * Handles a server reply for RegisterActivity. Code 1 starts the countdown only when none is under
 * way. Any other code shows the server's resultMessage and re-enables the phone field, and a
 * transport failure shows the web-error hint. Both methods dismiss the loading dialog.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class RegisterResultCallback implements ResponseListener {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LoadingDialog.dismissLoading();
        ReturnResult returnResult = JsonParser.parseReturnResult(result,
                Object.class);
        if (returnResult.getCode() == 1) {
            // Starting only while the counter is still 60 keeps a countdown whose counter has
            // already moved from being started again.
            if (activity.countdownSeconds == 60) {
                activity.startCountdown();
            }
        } else {
            ToastUtils.showToast(activity,
                    returnResult.getResultMessage(), Toast.LENGTH_SHORT);
            // The phone field is re-enabled so the number can be edited and submitted again.
            activity.phoneInput.setEnabled(true);
        }
    }

    @Override
    public void onFailure(String result) {
        ToastUtils.showToast(activity, activity.getResources()
                .getString(R.string.hint_web_error), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
