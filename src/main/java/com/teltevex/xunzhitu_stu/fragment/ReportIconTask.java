/*
 * Loads the avatar whose path is saved under the "icon" preference and crops it to a circle
 * through the fragment's makeCircleBitmap. The result is sent as a BitmapDrawable to the
 * fragment's handler under what 1, so the drawing happens on the thread that handler runs on.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.teltevex.xunzhitu_stu.utils.UiUtils;

class ReportIconTask implements Runnable {
    final ReportFragment reportFragment;
    Drawable icon;

    ReportIconTask(ReportFragment fragment) {
        reportFragment = fragment;
        this.icon = null;
    }

    @Override
    public void run() {
        reportFragment.lastIcon = reportFragment.prefs.getString("icon", "");
        // When loginType is 1 the bitmap goes to makeCircleBitmap even if loading returned null;
        // for any other type a null bitmap skips the crop.
        if (reportFragment.prefs.getInt("loginType", 0) == 1) {
            reportFragment.avatarBitmap = UiUtils.loadBitmap(reportFragment.prefs.getString("icon", ""));
            reportFragment.avatarBitmap = reportFragment.makeCircleBitmap(reportFragment.avatarBitmap);
        } else {
            reportFragment.avatarBitmap = UiUtils.loadBitmap(reportFragment.prefs.getString("icon", ""));
            if (reportFragment.avatarBitmap != null) {
                reportFragment.avatarBitmap = reportFragment.makeCircleBitmap(reportFragment.avatarBitmap);
            }
        }
        // With no bitmap produced, no message is sent at all.
        if (reportFragment.avatarBitmap != null) {
            this.icon = new BitmapDrawable(reportFragment.getResources(), reportFragment.avatarBitmap);
            Message message = new Message();
            message.obj = this.icon;
            message.what = 1;
            reportFragment.handler.sendMessage(message);
        }
    }
}
