/*
 * Timer task that, on each run, posts message 3 to RegisterActivity's handler, so each tick is
 * handled on the handler's thread.
 */
package com.teltevex.xunzhitu_stu.activity;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final RegisterActivity activity;

    RegisterCountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(3);
    }
}
