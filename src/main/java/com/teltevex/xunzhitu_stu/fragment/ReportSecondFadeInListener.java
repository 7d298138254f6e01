package com.teltevex.xunzhitu_stu.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Same chaining as the first fade-in, but it reveals the question icon and starts its animator
 * set.
 */
class ReportSecondFadeInListener implements Animator.AnimatorListener {
    final ReportFragment reportFragment;

    ReportSecondFadeInListener(ReportFragment fragment) {
        reportFragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        reportFragment.questionIcon.setVisibility(View.VISIBLE);
        reportFragment.questionAnimatorSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
