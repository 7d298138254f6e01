/*
 * Forwards a click to onSingleClick only when more than 5000 ms have passed since the last
 * forwarded click.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.view.View;

import java.util.Calendar;

/**
 * 防按钮连续点击
 * */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * 两次点击按钮之间的点击间隔须大于5000毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 5000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Ignored clicks don't move lastClickTime. Clicks at t, t+3000 and t+5500 forward the
        // first and the third.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

    public void onSingleClick(View v) {
    }

}
