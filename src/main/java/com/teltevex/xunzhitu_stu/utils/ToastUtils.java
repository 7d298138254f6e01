/*
 * Keeps one Toast: the first call creates it with that length, and later calls only change its
 * text and show it again.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
  private static Toast toast;

  public static void showToast(Context context, String text, int length) {
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), text, length);
    }
    toast.setText(text);
    toast.show();
  }
}
