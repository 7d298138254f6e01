/*
 * Links two of the report screen's icon animations: as the energy animation's listener, it reveals
 * the video icon of ReportFragmentToB and starts that icon's animator set; start, cancel and
 * repeat are ignored.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * When the energy icon's animation ends, the video icon shows and its animation starts.
 */
class EnergyAnimListener implements Animator.AnimatorListener {
    final ReportFragmentToB fragment;

    EnergyAnimListener(ReportFragmentToB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled energy animation still
     * starts the video one.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.videoIconView.setVisibility(View.VISIBLE);
        fragment.videoAnimSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
