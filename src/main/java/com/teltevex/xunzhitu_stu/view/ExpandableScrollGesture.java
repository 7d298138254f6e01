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
class ExpandableScrollGesture extends GestureDetector.SimpleOnGestureListener {

    final CusExpandableListView listView;

    ExpandableScrollGesture(CusExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Ties count as vertical: with distanceX -4 and distanceY 4 this returns true, and with
        // distanceX 5 and distanceY 4 it returns false.
        if (Math.abs(distanceY) >= Math.abs(distanceX)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the default behaviour, which reports the tap as not consumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e1) {
        return super.onSingleTapUp(e1);
    }
}
