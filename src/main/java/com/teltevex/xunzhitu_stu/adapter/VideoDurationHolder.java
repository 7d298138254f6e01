/*
 * Row holder that caches the title and duration views of a VideoDurationAdapter row.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.TextView;

import com.teltevex.xunzhitu_stu.view.MyTextView;

class VideoDurationHolder {
    MyTextView title;
    TextView duration;
}
