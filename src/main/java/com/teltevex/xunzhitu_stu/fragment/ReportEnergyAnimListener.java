package com.teltevex.xunzhitu_stu.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * Chains the animations: when the energy icon's animation ends, the video icon is revealed and its
 * animator set starts.
 */
class ReportEnergyAnimListener implements Animator.AnimatorListener {
    final ReportFragment reportFragment;

    ReportEnergyAnimListener(ReportFragment fragment) {
        reportFragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        reportFragment.videoIcon.setVisibility(View.VISIBLE);
        reportFragment.videoAnimatorSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
