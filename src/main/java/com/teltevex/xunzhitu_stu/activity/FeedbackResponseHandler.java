/*
 * Shows the feedback list when the reply's code is 1, hiding the empty view and filling the
 * adapter from the parsed data. Any other code leaves only the empty view showing, and a network
 * failure shows load-failed.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

import com.teltevex.xunzhitu_stu.bean.FeedbackDetailBean;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;

class FeedbackResponseHandler implements ResponseListener {
    final FeedbackActivity activity;

    FeedbackResponseHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        FeedbackDetailBean bean = JsonParser.parseFeedbackDetail(response);
        if (bean.getCode() == 1) {
            activity.emptyLayout.setVisibility(View.GONE);
            // loadingLayout is shown together with the list here and hidden together with it in
            // the other branch.
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.VISIBLE);
            // The activity keeps its own reference to the list as well as handing it to the
            // adapter.
            activity.feedbackList = bean.getData();
            activity.adapter.setItems(activity.feedbackList);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String error) {
        AppUtils.showLoadFailed(activity);
    }
}
