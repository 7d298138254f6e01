/*
 * Uploads a feedback's pictures one at a time. Each server reply with code 1 raises the static
 * uploadedCount on AddFeedbackActivity. If pictures remain, the next one is read from its URI,
 * Base64-encoded and sent through activity.uploadImage with the same feedbackId.
 * checkUploadComplete runs after every code-1 reply. JSON errors and transport failures show the
 * load-failed hint.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.net.Uri;

import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class AddFeedbackUploadCallback implements ResponseListener {
    final AddFeedbackActivity activity;
    final String feedbackId;

    AddFeedbackUploadCallback(AddFeedbackActivity activity, String feedbackId) {
        this.activity = activity;
        this.feedbackId = feedbackId;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            int code = (Integer) object.opt("code");
            if (code == 1) {
                // The counter also serves as the index of the next picture to send. For example,
                // with three pictures the first success sets it to 1, so pictures.get(1) goes
                // next; after the third success 3 > 3 fails and nothing more is sent.
                AddFeedbackActivity.uploadedCount++;
                // 还有图片时继续上传下一张
                if (activity.pictures.size() > AddFeedbackActivity.uploadedCount) {
                    String path = activity.imageFileManager.getPathFromUri(activity,
                            Uri.parse(activity.pictures
                                    .get(AddFeedbackActivity.uploadedCount)
                                    .getUrl()));
                    String encodedImage = activity.imageFileManager.encodeBase64(path);
                    activity.uploadImage(encodedImage, feedbackId);
                }
                activity.checkUploadComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showLoadFailed(activity);
        }
    }

    @Override
    public void onFailure(String result) {
        AppUtils.showLoadFailed(activity);
    }
}
