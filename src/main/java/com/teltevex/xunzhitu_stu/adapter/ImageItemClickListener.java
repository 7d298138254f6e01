/*
 * Routes a tap on a picture grid cell to the adapter's ItemActionListener, using the position
 * captured when the listener was made.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.view.View;

/**
 * 图片Item点击监听器
 */
class ImageItemClickListener implements View.OnClickListener {
    private int position;
    final PictureGridAdapter adapter;

    public ImageItemClickListener(PictureGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Positions below the picture count are pictures, and a position past them is the add
        // slot, which fires only while fewer than 2 pictures exist. With 1 picture, position 1
        // adds; with 2 pictures, position 2 does nothing.
        if (position < adapter.pictures.size()) {
            //图片事件
            adapter.listener.onItemClick(position);
        } else if (adapter.pictures.size() < 2) {
            //add事情点击事件
            adapter.listener.onAddClick();
        }
    }
}
