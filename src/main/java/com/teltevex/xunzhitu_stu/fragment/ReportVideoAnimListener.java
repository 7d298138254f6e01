package com.teltevex.xunzhitu_stu.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Same chaining for the video icon's animation: when it ends, the question icon is revealed and
 * its animator set starts.
 */
class ReportVideoAnimListener implements Animator.AnimatorListener {
    final ReportFragment reportFragment;

    ReportVideoAnimListener(ReportFragment fragment) {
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
