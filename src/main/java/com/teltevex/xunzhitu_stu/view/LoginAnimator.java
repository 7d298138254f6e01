package com.teltevex.xunzhitu_stu.view;

import android.animation.ValueAnimator;

/**
 * Grows the chart's segment that ends at today's marker, from nothing to its full length.
 */
public class LoginAnimator extends ValueAnimator {
    final LoginDataViewToB view;

    public LoginAnimator(LoginDataViewToB view) {
        this.view = view;
    }

    /**
     * How much of the segment that starts at the marker of dayIndex is drawn, 0 to 1.
     */
    public float getProgress(int dayIndex) {
        return getAnimatedFraction();
    }
}
