/*
 * Handles the server reply to a feedback submission. A code of 0 shows the server's message. Any
 * other code reads the new feedback id and either goes straight to the completion check when there
 * are no pictures or starts uploading the first picture under that id. JSON parse errors and
 * network failures both show the shared load-failed notice.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.net.Uri;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddFeedbackResponseHandler implements ResponseListener {
    final AddFeedbackActivity activity;

    AddFeedbackResponseHandler(AddFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
            // The cast expects "code" to arrive as a JSON integer.
            int code = (Integer) json.opt("code");
            String message = json.optString("resultMessage");
            // The dialog is dismissed before branching, and the picture branch shows it again for
            // the upload.
            LoadingDialog.dismissLoading();
            if (code == 0) {
                ToastUtils.showToast(activity, message, Toast.LENGTH_SHORT);
            } else {
                JSONObject dataJson = json.optJSONObject("data");
                String feedbackId = (String) dataJson.opt("id");
                // Resets the static upload counter kept on AddFeedbackActivity before any picture
                // of this submission is sent.
                AddFeedbackActivity.uploadedCount = 0;
                if (activity.pictures.size() == 0) {
                    activity.checkUploadComplete();
                } else {
                    activity.submitButton.setClickable(true);
                    activity.submitButton.setEnabled(true);
                    if (activity.pictures != null && activity.pictures.size() != 0) {
                        // The picture's content URI is resolved to a file path, and its contents are
                        // Base64-encoded for upload, as for the later pictures.
                        String realPath = activity.imageFileManager.getFilePath(activity.imageFileManager.resolveFile(activity,
                                Uri.parse(activity.pictures.get(0).getUrl())));
                        LoadingDialog.showLoading(activity);
                        // Passing the feedback id ties the uploaded picture to the feedback record
                        // just created.
                        activity.uploadImage(activity.imageFileManager.encodeBase64(realPath), feedbackId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showLoadFailed(activity);
        }
    }

    @Override
    public void onFailure(String error) {
        // After a network failure the submit button is usable again so the user can retry.
        activity.submitButton.setClickable(true);
        activity.submitButton.setEnabled(true);
        AppUtils.showLoadFailed(activity);
    }
}
