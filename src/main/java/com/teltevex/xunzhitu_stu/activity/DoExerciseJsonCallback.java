/*
 * Receives the module-info response for DoExerciseActivity and reads it with org.json. A code of 1
 * passes the data field as a string to applyModuleInfo, and other codes toast resultMessage. A
 * malformed body or a missing key lands in the JSONException branch and shows the generic
 * service-error toast.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DoExerciseJsonCallback implements ResponseListener {
    DoExerciseJsonCallback(DoExerciseActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    private final Context context;
    private final DoExerciseActivity activity;

    public void onFailure(String error) {
        ToastUtils.showToast(context, activity.getResources().getString(R.string.service_error_try_in_3_minutes), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }

    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("code") == 1) {
                // getString turns an object or array value into its JSON text, so applyModuleInfo
                // receives text either way.
                String data = jsonObject.getString("data");
                activity.applyModuleInfo(data);
            } else {
                ToastUtils.showToast(context, jsonObject.getString("resultMessage"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, activity.getResources().getString(R.string.service_error_try_in_3_minutes), Toast.LENGTH_SHORT);
        }
        // Sitting after the try/catch, this dismisses the loading dialog on every outcome, parse
        // errors included.
        LoadingDialog.dismissLoading();
    }
}
