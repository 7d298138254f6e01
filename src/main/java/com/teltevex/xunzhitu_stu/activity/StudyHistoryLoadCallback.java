/*
 * Handles one page of study history from the server for StudyHistoryActivity. Code 1 with entries
 * shows the filter button and list and appends the page, and code 1 with no entries hides the list
 * and shows the empty text. Any other code shows the server message. The activity's hasMore flag
 * is cleared once a page reports no next page, and the loading dialog is dismissed on every
 * success path.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.StudyHistoryBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class StudyHistoryLoadCallback implements ResponseListener {
    final StudyHistoryActivity activity;

    StudyHistoryLoadCallback(StudyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        ReturnResult<StudyHistoryBean> result = JsonParser.parseReturnResult(json, StudyHistoryBean.class);
        if (result.getCode() == 1) {
            final StudyHistoryBean history = result.getData();
            if (history.getResult().size() > 0) {
                activity.filterButton.setVisibility(View.VISIBLE);
                activity.historyList.setVisibility(View.VISIBLE);
                activity.emptyText.setVisibility(View.GONE);
                this.activity.appendHistory(history);
            } else {
                activity.historyList.setVisibility(View.GONE);
                activity.emptyText.setVisibility(View.VISIBLE);
            }
            // This is checked on both branches, so an empty last page still stops paging. hasMore
            // is set back to true only when another filter is picked.
            if (!history.isHasNextPage()) {
                activity.hasMore = false;
            }
        } else {
            ToastUtils.showToast(activity, result.getResultMessage(), Toast.LENGTH_SHORT);
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onFailure(String error) {
        // A failed request only dismisses the dialog; no message is shown and hasMore is left
        // unchanged.
        LoadingDialog.dismissLoading();
    }
}
