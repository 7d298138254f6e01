/*
 * Handles the feedback detail reply. Code 0 shows the server message. Any other code collects each
 * reply's image paths into the activity's contentBuffer, publishes the joined text through the
 * static AppConstants.imageUrlKey, and shows the replies in the list. A network failure shows
 * load-failed.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.FeedBackContentBean;
import com.teltevex.xunzhitu_stu.bean.FeedbackInfoBean;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

class FeedbackDetailResponseHandler implements ResponseListener {
    final FeedbackDetailActivity activity;

    FeedbackDetailResponseHandler(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed before parsing, so every reply closes the dialog.
        LoadingDialog.dismissLoading();
        FeedBackContentBean resultObject = JsonParser.parseFeedBackContent(response);
        if (resultObject.getCode() == 0) {
            ToastUtils.showToast(activity, resultObject.getResultMessage(), Toast.LENGTH_SHORT);
        } else {
            String imageUrl;
            List<FeedbackInfoBean> feedbackList = resultObject.getData();
            // Collects image paths into contentBuffer. Paths get a trailing comma ("a.jpg,b.jpg"
            // becomes "a.jpg,b.jpg,"), empty paths are skipped, and paths already ending in a
            // comma are appended unchanged.
            for (int i = 0; i < feedbackList.size(); i++) {
                imageUrl = feedbackList.get(i).getFeedbackQuestionImagesPath();
                // Calling equals on the path requires every item's image path to be non-null.
                if (!imageUrl.equals("")) {
                    if (!imageUrl.endsWith(",")) {
                        // contentBuffer belongs to the activity and is not cleared here, so a
                        // later reply appends to what earlier ones left.
                        activity.contentBuffer.append(imageUrl);
                        activity.contentBuffer.append(",");
                    } else {
                        activity.contentBuffer.append(imageUrl);
                    }
                }
            }
            AppConstants.imageUrlKey = null;
            // The joined paths, for example "a.jpg,b.jpg,", are shared through this static field.
            AppConstants.imageUrlKey = activity.contentBuffer.toString();
            activity.replyAdapter.setItems(feedbackList);
            // The adapter is attached only after its items are set.
            activity.replyList.setAdapter(activity.replyAdapter);
        }
    }

    @Override
    public void onFailure(String error) {
        AppUtils.showLoadFailed(activity);
    }
}
