/*
 * Ties the visibility of StudyStatisticActivity's indicator image to the animation it listens to.
 * The image is shown when the animation starts and hidden when it ends, and repeats change
 * nothing.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.view.animation.Animation;

class StudyStatisticAnimationListener implements Animation.AnimationListener {
    final StudyStatisticActivity activity;

    StudyStatisticAnimationListener(StudyStatisticActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.indicatorImage.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        activity.indicatorImage.setVisibility(View.VISIBLE);
    }
}
