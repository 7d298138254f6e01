/*
 * Load-more requests the next page with the static mastery filter and page start while hasMore is
 * true. Otherwise it shows a no-more-data toast and ends the list's loading state.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.DismissCallback;

/**
 * Load-more callback: hasMore is cleared once the server reports no next page.
 */
class KnowledgePointLoadMoreListener implements DismissCallback {
    final KnowledgePointStatisticActivity activity;

    KnowledgePointLoadMoreListener(KnowledgePointStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            activity.loadKnowledgePoints(activity, KnowledgePointStatisticActivity.masteryFilter,
                    KnowledgePointStatisticActivity.pageStart);
        } else {
            ToastUtils.showToast(activity, "没有更多数据了", Toast.LENGTH_SHORT);
            // Ending the load here stops the list's load-more state even though no request is
            // made.
            activity.listView.onLoadComplete();
        }
    }
}
