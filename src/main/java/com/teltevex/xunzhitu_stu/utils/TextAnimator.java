/*
 * Counts a TextView up from 0 to a number, showing each value followed by a suffix, and keeps the
 * animator in the view's tag.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class TextAnimator {
  /**
   * Static, so a positive time overwrites it for later calls too: after a call with 500, a call
   * with 0 also runs for 500 ms.
   */
  private static int duration = 1000;
  private static TimeInterpolator interpolator = new LinearInterpolator();

  public static void animateText(TextView textView, int number, TimeInterpolator i, String text,
      int time) {
    ValueAnimator va = ValueAnimator.ofInt(0, number);
    va.addUpdateListener(new TextUpdateListener(textView, text));
    if (time > 0) {
      duration = time;
    }
    va.setDuration(duration);
    if (i != null) {
      interpolator = i;
    }
    va.setInterpolator(interpolator);
    va.start();
    textView.setTag(va);
  }
}
