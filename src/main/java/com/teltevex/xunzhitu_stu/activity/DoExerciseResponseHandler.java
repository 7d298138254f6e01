/*
 * Parses the JSON reply to an answer upload and shows the server's message only when code is not
 * 1. Parse errors are printed, and network failures are ignored.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DoExerciseResponseHandler implements ResponseListener {
    final DoExerciseActivity activity;
    final Context context;

    DoExerciseResponseHandler(DoExerciseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            // getInt throws JSONException when code is missing, and the catch below swallows it,
            // so such a reply shows nothing.
            int code = json.getInt("code");
            if (code != 1) {
                String message = json.getString("resultMessage");
                ToastUtils.showToast(context
                        , message, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
