/*
 * Row holder that caches the title view of a VideoListAdapter row.
 */
package com.teltevex.xunzhitu_stu.adapter;

import com.teltevex.xunzhitu_stu.view.MyTextView;

class VideoTitleHolder {
    MyTextView text;
}
