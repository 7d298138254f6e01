/*
 * Animator callback that hides the result layout with GONE once the hide animation ends; the other
 * callbacks do nothing.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.animation.Animator;
import android.view.View;

class DoExerciseHideViewListener implements Animator.AnimatorListener {
    final DoExerciseActivity activity;

    DoExerciseHideViewListener(DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also frees the space the layout took.
        activity.resultLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
