/*
 * When the list is scrolled to the bottom, advances the activity's page number and fetches that
 * page for the current subject.
 */
package com.teltevex.xunzhitu_stu.activity;

import com.teltevex.xunzhitu_stu.view.RectBoundsListener;

class ErrorBookLoadMoreListener implements RectBoundsListener {
    final ErrorBookWebActivity activity;

    ErrorBookLoadMoreListener(ErrorBookWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolledToBottom(int left, int top, int right, int bottom) {
        // The increment happens before the fetch, so the first scroll to the bottom requests page
        // 2 after page 1.
        activity.pageNumber += 1;
        activity.fetchErrorList(activity.subjectId, activity.pageNumber);
    }
}
