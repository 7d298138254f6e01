/*
 * Routes DoExerciseActivity's messages. 256, 257 and 258 play the matching result animation. -2
 * shows the completion report and requests the study report. -1 logs an analytics completion event
 * chosen by arg1. Every other what value updates the title counter.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

class DoExerciseMessageHandler extends Handler {
    DoExerciseMessageHandler(DoExerciseActivity activity) {
        this.activity = activity;
    }

    private final DoExerciseActivity activity;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            activity.playResultAnimation(256);
        } else if (msg.what == 257) {
            activity.playResultAnimation(257);
        } else if (msg.what == 258) {
            activity.playResultAnimation(258);
        } else if (msg.what == -2) {
            activity.showCompletionReport();
            activity.loadStudyReport(activity);
        } else if (msg.what == -1) {
            // arg1 values 1 to 4 map to complete_1 to complete_4; any other value, 0 or 6 for
            // example, logs complete_5.
            if (msg.arg1 == 1) {
                MobclickAgent.onEvent(activity, "complete_1");
            } else if (msg.arg1 == 2) {
                MobclickAgent.onEvent(activity, "complete_2");
            } else if (msg.arg1 == 3) {
                MobclickAgent.onEvent(activity, "complete_3");
            } else if (msg.arg1 == 4) {
                MobclickAgent.onEvent(activity, "complete_4");
            } else {
                MobclickAgent.onEvent(activity, "complete_5");
            }
        } else {
            // 5 wraps to 0, so the title shows what + 1 over 5: what 2 shows 3 / 5 and what 5
            // shows 1 / 5.
            if (msg.what == 5) {
                msg.what = 0;
            }
            activity.titleText.setText((msg.what + 1) + " / 5");
        }
        super.handleMessage(msg);
    }
}
