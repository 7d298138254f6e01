/*
 * Shows a short toast from the activity's application context, first cancelling and clearing the
 * toast kept in UiUtils.toast so only the newest one stays visible.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunner implements Runnable {
  final Activity activity;
  final String message;

  ToastRunner(Activity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override public void run() {
    if (UiUtils.toast != null) {
      UiUtils.toast.cancel();
      UiUtils.toast = null;
    }
    UiUtils.toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
    UiUtils.toast.show();
  }
}
