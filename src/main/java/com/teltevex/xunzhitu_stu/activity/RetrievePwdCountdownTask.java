/*
 * Timer task that, on each run, posts message 3 to RetrievePWDActivity's handler, so the countdown
 * step runs on the handler's thread.
 */
package com.teltevex.xunzhitu_stu.activity;

import java.util.TimerTask;

class RetrievePwdCountdownTask extends TimerTask {
    final RetrievePWDActivity activity;

    RetrievePwdCountdownTask(RetrievePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(3);
    }
}
