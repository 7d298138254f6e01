/*
 * On each animation frame, sets the text to the animated value plus the suffix; value 42 with
 * suffix "%" shows "42%".
 */
package com.teltevex.xunzhitu_stu.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

final class TextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final TextView view;
  final String suffix;

  TextUpdateListener(TextView view, String suffix) {
    this.view = view;
    this.suffix = suffix;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    view.setText(animation.getAnimatedValue().toString() + suffix);
  }
}
