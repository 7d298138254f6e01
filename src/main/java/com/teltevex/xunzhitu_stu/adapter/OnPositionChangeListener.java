package com.teltevex.xunzhitu_stu.adapter;

/**
 * Receives the row position and the link type of a clicked link: 0 for the video link, 1 for the
 * exercise link.
 */
public interface OnPositionChangeListener {
    void onPositionChanged(int position, int type);
}
