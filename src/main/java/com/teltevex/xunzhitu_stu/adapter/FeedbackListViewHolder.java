/*
 * Caches the question, date, status and unread-dot views of one FeedbackListAdapter row, plus the
 * adapter, so reused rows skip findViewById.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.view.View;
import android.widget.TextView;

class FeedbackListViewHolder {
    final FeedbackListAdapter adapter;
    TextView questionText;
    TextView dateText;
    TextView replyStatusText;
    View unreadDot;

    FeedbackListViewHolder(FeedbackListAdapter feedbackListAdapter) {
        this.adapter = feedbackListAdapter;
    }
}
