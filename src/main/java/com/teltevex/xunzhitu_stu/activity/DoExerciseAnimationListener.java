/*
 * When the observed animation ends, shows DoExerciseActivity's reload button and starts
 * reloadAnimatorSet, chaining the two animations. Start, repeat and cancel are ignored, though
 * Android still calls onAnimationEnd after a cancel.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.animation.Animator;
import android.view.View;

class DoExerciseAnimationListener implements Animator.AnimatorListener {
    DoExerciseAnimationListener(DoExerciseActivity activity) {
        this.activity = activity;
    }

    private final DoExerciseActivity activity;

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        activity.reloadButton.setVisibility(View.VISIBLE);
        activity.reloadAnimatorSet.start();
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
