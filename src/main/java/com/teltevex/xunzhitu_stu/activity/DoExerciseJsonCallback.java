package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;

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

    public void onFailure(String arg0) {
        ToastUtils.showToast(context, activity.getResources().getString(R.string.service_error_try_in_3_minutes), 0);
        LoadingDialog.dismissLoading();
    }

    public void onSuccess(String obj) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            if (jsonObject.getInt("code") == 1) {
                String data = jsonObject.getString("data");
                activity.applyModuleInfo(data);
            } else {
                ToastUtils.showToast(context, jsonObject.getString("resultMessage"), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, activity.getResources().getString(R.string.service_error_try_in_3_minutes), 0);
        }
        LoadingDialog.dismissLoading();
    }
}
