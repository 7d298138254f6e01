/*
 * Invalidates the chart on every animator update, so it is drawn again with each new animated
 * value.
 */
package com.teltevex.xunzhitu_stu.view;

import android.animation.ValueAnimator;

/**
 * Redraws the chart on each animation frame.
 */
class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoginDataViewToB view;

    UpdateListener(LoginDataViewToB view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
