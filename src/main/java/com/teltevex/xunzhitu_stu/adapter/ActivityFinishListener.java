/*
 * Click handler that closes the screen holding a PictureBrowseAdapter, by casting that adapter's
 * context to an Activity and finishing it. The context must be an Activity.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.app.Activity;
import android.view.View;

class ActivityFinishListener implements View.OnClickListener {
    final PictureBrowseAdapter adapter;

    ActivityFinishListener(PictureBrowseAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        ((Activity)adapter.context).finish();
    }
}
