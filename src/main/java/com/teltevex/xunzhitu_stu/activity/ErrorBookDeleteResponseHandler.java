/*
 * Handles the reply to deleting an error-book question. On code 1 it logs a "delete_error"
 * analytics event and then takes one of three paths. If currentNo is 1, it broadcasts
 * "error_refresh" and closes. If lastQuestion is 1, it reopens ErrorBookWebActivity for the
 * subject. Otherwise it tells the page to remove the question at currentQuestionIndex. Any other
 * code shows the server message.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ErrorBookDeleteResponseHandler implements ResponseListener {
    final ErrorBookDetilActivity activity;

    ErrorBookDeleteResponseHandler(ErrorBookDetilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject json = null;
        // Dismissed before parsing, so the dialog closes on every reply, including one that fails
        // to parse.
        LoadingDialog.dismissLoading();
        try {
            json = new JSONObject(response);
            Integer code = (Integer) json.opt("code");
            String resultMessage = (String) json.opt("resultMessage");
            if (code == 1) {
                MobclickAgent.onEvent(activity, "delete_error");
                if (activity.currentNo == 1) {
                    // Any receiver registered for the "error_refresh" action gets this broadcast
                    // before the screen closes.
                    Intent intent = new Intent("error_refresh");
                    activity.sendBroadcast(intent);
                    activity.finish();
                } else {
                    if (activity.lastQuestion == 1) {
                        Intent intent = new Intent(activity,
                                ErrorBookWebActivity.class);
                        intent.putExtra("SubjectId", activity.subjectId);
                        activity.startActivity(intent);
                        // Supplies the enter and exit animation resources for the switch to the
                        // list screen.
                        activity.overridePendingTransition(2130968578,
                                2130968585);
                        activity.finish();
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Builds "javascript:appCallDeleteQuestion(n)"; for example, index 3 gives
                        // appCallDeleteQuestion(3).
                        stringBuffer.append("javascript:appCallDeleteQuestion");
                        stringBuffer.append("(");
                        stringBuffer.append(activity.currentQuestionIndex);
                        stringBuffer.append(")");
                        activity.webView.loadUrl(stringBuffer.toString());
                    }
                }

            } else {
                ToastUtils.showToast(activity, resultMessage, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        LoadingDialog.dismissLoading();
    }
}
