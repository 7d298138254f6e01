/*
 * Gesture callback that treats a drag as a scroll only when its vertical part is at least as large
 * as its horizontal part.
 */
package com.teltevex.xunzhitu_stu.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 纵向滑动距离不小于横向时视为滚动
 */
class ListScrollGesture extends GestureDetector.SimpleOnGestureListener {

    final CusListView listView;

    ListScrollGesture(CusListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Equal magnitudes count as vertical: distanceX 3 and distanceY -3 returns true, while
        // distanceX 6 and distanceY 2 returns false.
        if (Math.abs(distanceY) >= Math.abs(distanceX)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the default, which leaves the tap unconsumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e1) {
        return super.onSingleTapUp(e1);
    }
}
