/*
 * Click handler for feedback images that starts PictureBrowseActivity from the adapter's context,
 * which must be an Activity. The intent carries no extras, so the activity is not told which image
 * was tapped.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teltevex.xunzhitu_stu.activity.PictureBrowseActivity;

class FeedbackImageClickListener implements View.OnClickListener {
    final FeedbackImageAdapter adapter;

    public FeedbackImageClickListener(FeedbackImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PictureBrowseActivity.class);
        ((Activity)adapter.context).startActivity(intent);
    }
}
