/*
 * Ticks once a second: it adds one to watchSeconds, asks the handler to refresh progress, then
 * reposts itself, so it repeats until removed.
 */
package com.teltevex.xunzhitu_stu.activity;

class VideoPlayTimerRunnable implements Runnable {
    final VideoPlayActivity activity;

    VideoPlayTimerRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.watchSeconds++;
        activity.handler.sendEmptyMessage(256);
        activity.handler.postDelayed(this, 1000);
    }
}
