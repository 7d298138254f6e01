package com.teltevex.xunzhitu_stu.view;

import android.animation.Animator;

/**
 * Draws the chart once more when the animation ends, so the last segment shows at full length.
 */
class AnimatorStateListener implements Animator.AnimatorListener {
    final LoginDataViewToB view;

    AnimatorStateListener(LoginDataViewToB view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
