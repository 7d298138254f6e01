package com.teltevex.xunzhitu_stu.adapter;

/**
 * Receives the previous and the new position on each change.
 */
public interface OnPositionChangeListener {
    void onPositionChanged(int lastPosition, int currentPosition);
}
