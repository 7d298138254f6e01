/*
 * Row holder for ImageGridAdapter cells that caches the cell's ImageView between recycled views.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.ImageView;

class ImageViewHolder {
    final ImageGridAdapter adapter;

    ImageViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView image;
}
