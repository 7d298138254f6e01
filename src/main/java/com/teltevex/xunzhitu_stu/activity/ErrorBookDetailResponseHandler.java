/*
 * Handles one page of error-book questions. On code 1 with a non-empty data array, the array's
 * JSON text is saved in questionData and passed on according to the page number. An empty array
 * shows a resource string as a toast, and codes other than 1 show nothing.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page 1 sends the questions to the page's startApp. Any other page builds the list with
 * loadErrorList.
 */
class ErrorBookDetailResponseHandler implements ResponseListener {
    final ErrorBookWebActivity activity;
    final int page;

    ErrorBookDetailResponseHandler(ErrorBookWebActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject json;
        // Dismissed first, so the dialog closes on every reply.
        LoadingDialog.dismissLoading();
        try {
            json = new JSONObject(response);
            Integer code = (Integer) json.opt("code");
            if (code == 1) {
                // getJSONArray throws JSONException when data is missing or is not an array, and
                // the catch below then ends the call silently.
                JSONArray array = json.getJSONArray("data");
                if (array != null && array.length() != 0) {
                    activity.questionData = array.toString();
                    StringBuffer stringBuffer = new StringBuffer();
                    if (page == 1) {
                        // Builds "javascript:startApp([...])" with the array text inserted as a
                        // JavaScript array literal.
                        stringBuffer.append("javascript:startApp");
                        stringBuffer.append("(");
                        stringBuffer.append(activity.questionData);
                        stringBuffer.append(")");
                        activity.webView.loadUrl(stringBuffer.toString());
                    } else {
                        activity.loadErrorList(activity.questionData);
                    }
                } else {
                    String resultMessage = activity.getResources().getString(2131296307);
                    ToastUtils.showToast(activity, resultMessage, Toast.LENGTH_SHORT);
                }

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
