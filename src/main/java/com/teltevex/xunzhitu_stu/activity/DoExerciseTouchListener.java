/*
 * Returns !allowTouch, so with allowTouch false every touch is consumed and the view never handles
 * it, and with allowTouch true touches pass through.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.MotionEvent;
import android.view.View;

class DoExerciseTouchListener implements View.OnTouchListener {
    DoExerciseTouchListener(DoExerciseActivity activity, boolean allowTouch) {
        this.activity = activity;
        this.allowTouch = allowTouch;
    }

    private final DoExerciseActivity activity;
    private final boolean allowTouch;

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return !allowTouch;
    }
}
