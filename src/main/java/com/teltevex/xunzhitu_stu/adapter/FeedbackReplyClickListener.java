/*
 * Handles a tap on a feedback row's reply button by opening AddFeedbackActivity in reply mode for
 * the adapter's commentId, then finishing the current screen.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teltevex.xunzhitu_stu.activity.AddFeedbackActivity;

class FeedbackReplyClickListener implements View.OnClickListener {
    final FeedbackInfoAdapter adapter;

    public FeedbackReplyClickListener(FeedbackInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        //回复
        Intent intent = new Intent(adapter.context, AddFeedbackActivity.class);
        // The adapter's context must be an Activity, since it is cast so the current screen can be
        // finished after the reply screen starts.
        intent.putExtra("isrePly", true);
        intent.putExtra("", true);
        intent.putExtra("commentId", adapter.commentId);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).finish();
    }
}
