/*
 * Chains animations: when the watched animation ends, the analysis button becomes visible and the
 * analysis animator set starts.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.animation.Animator;
import android.view.View;

class DoExerciseShowViewListener implements Animator.AnimatorListener {
    final DoExerciseActivity activity;

    DoExerciseShowViewListener(DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The button is made visible before its animation starts so that the animation runs on a
        // shown view.
        activity.analysisButton.setVisibility(View.VISIBLE);
        activity.analysisAnimatorSet.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
