/*
 * Fetches task list data for TaskListActivity and passes it to the page in its WebView. The
 * response is read with org.json. Code 1 stores the data as text on the activity and calls the
 * page's startApp function with it, and other codes toast resultMessage. A response missing code,
 * data or resultMessage raises JSONException, which only prints the trace. The dialog is dismissed
 * on every path.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class TaskListLoadCallback implements ResponseListener {
    final Context context;
    final TaskListActivity activity;

    TaskListLoadCallback(TaskListActivity activity,Context context) {
        this.activity = activity;
        this.context=context;
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getInt("code") == 1) {
                activity.taskListData = jsonObject.getString("data");
                // Called here as well as in onPageFinished, because either the page or the data may
                // arrive last.
                activity.webView.loadUrl("javascript:startApp(" + activity.taskListData + ")");
            } else {
                String hintStr = jsonObject.getString("resultMessage");
                ToastUtils.showToast(context, hintStr, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onFailure(String error) {
        // On failure the page is not given data, and taskListData keeps its earlier value.
        ToastUtils.showToast(context, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
