/*
 * Links two of the report fragment's icon animations in sequence, so the question icon stays
 * hidden until the first animation is over.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.animation.Animator;
import android.view.View;

/**
 * When the video icon's animation ends, the question icon shows and its animation starts.
 */
class VideoAnimListener implements Animator.AnimatorListener {
    final ReportFragmentToB fragment;

    VideoAnimListener(ReportFragmentToB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The icon is made visible before its animator set starts, so the set's first frame is on
        // screen.
        fragment.questionIconView.setVisibility(View.VISIBLE);
        fragment.questionAnimSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
