/*
 * Handles the rename reply. Code 1 stores the new name under "realName" in preferences and closes
 * the activity with result 0. Any other code shows the server's message, and a network failure
 * shows load-failed.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EditNameResponseHandler implements ResponseListener {
    final EditNameActivity activity;
    final String name;

    EditNameResponseHandler(EditNameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed first, so the dialog closes even when the reply fails to parse.
        LoadingDialog.dismissLoading();
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            Integer code = (Integer) json.opt("code");
            if (code == 1) {
                activity.preferencesEditor.putString("realName", name);
                // commit writes synchronously, so the new name is stored before finish() runs.
                activity.preferencesEditor.commit();
                Intent intent = new Intent(activity, UserInfoActivity.class);
                // The result intent carries no extras; the caller receives only result code 0.
                activity.setResult(0, intent);
                activity.finish();

            } else {
                String resultMessage = json.optString("resultMessage");
                ToastUtils.showToast(activity, resultMessage, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
        AppUtils.showLoadFailed(activity);
    }
}
