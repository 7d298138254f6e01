/*
 * Bound to the looper of the thread that creates it. For message 1 it sets the Drawable in msg.obj
 * as the top compound drawable of ReportFragmentToB's userName; other messages are ignored.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Message 1 puts the round avatar above the user's name.
 */
class IconHandler extends Handler {
    final ReportFragmentToB fragment;

    IconHandler(ReportFragmentToB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Drawable icon = (Drawable) msg.obj;
            // setCompoundDrawables draws nothing without bounds; this fixes the size at 174 by 174
            // pixels.
            icon.setBounds(0, 0, 174, 174);
            fragment.userName.setCompoundDrawables(null, icon, null, null);
        }
    }
}
