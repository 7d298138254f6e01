/*
 * Handles the password-reset reply. The loading dialog is dismissed first. Code 1 reads loginName
 * from the nested data object, stores it on the activity and sends message 0 so the handler can
 * save it and finish. Any other code shows the server's resultMessage, and a transport failure
 * shows the web-error hint.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RetrievePwdResetCallback implements ResponseListener {
    final RetrievePWDActivity activity;

    RetrievePwdResetCallback(RetrievePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LoadingDialog.dismissLoading();
        try {
            JSONObject object = new JSONObject(result);
            // A missing or non-numeric code throws JSONException, which the catch below only logs.
            int code = object.getInt("code");
            if (code == 1) {
                // data is parsed as a JSON object of its own so that loginName can be read from
                // it. The object variable is reused for that inner object.
                object = new JSONObject(object.getString("data"));
                // Must be set before message 0, because the handler saves resetLoginName as
                // loginName.
                activity.resetLoginName = object.getString("loginName");

                activity.handler.sendEmptyMessage(0);
            } else {
                ToastUtils.showToast(activity,
                        object.getString("resultMessage"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        ToastUtils.showToast(activity, activity.getResources()
                .getString(R.string.hint_web_error), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
