/*
 * Click handler for ImageGridAdapter cells that opens PictureBrowseActivity and passes the
 * adapter's pathsText under the "data" extra. pathsText is read when the tap happens, not when the
 * listener is created.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.teltevex.xunzhitu_stu.activity.PictureBrowseActivity;

class PictureItemClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    public PictureItemClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PictureBrowseActivity.class);
        intent.putExtra("data", adapter.pathsText);
        ((Activity)adapter.context).startActivity(intent);
    }
}
