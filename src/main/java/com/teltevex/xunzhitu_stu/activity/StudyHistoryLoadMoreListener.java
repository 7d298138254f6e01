/*
 * Answers the history list's load-more request. While hasMore is set, it fetches the next page for
 * the current subjectFilter starting at pageStart. Otherwise it shows a no-more-data toast and
 * ends the list's load-more state itself with completeLoadMore, because this branch starts no
 * fetch.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.SimpleCallback;

class StudyHistoryLoadMoreListener implements SimpleCallback {
    final StudyHistoryActivity activity;

    StudyHistoryLoadMoreListener(StudyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            activity.fetchItems(activity.subjectFilter, activity.pageStart);
        } else {
            ToastUtils.showToast(activity, "没有更多数据了", Toast.LENGTH_SHORT);
            activity.historyList.completeLoadMore();
        }
    }
}
