/*
 * Row holder that caches a feedback cell's ImageView, so recycled rows skip the view lookup.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.ImageView;

class FeedbackImageHolder {
    final FeedbackImageAdapter adapter;
    ImageView image;

    FeedbackImageHolder(FeedbackImageAdapter adapter) {
        this.adapter = adapter;
    }
}
