package com.teltevex.xunzhitu_stu.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import com.teltevex.xunzhitu_stu.utils.UiUtils;

/**
 * Runs off the main thread: loads the saved avatar, crops it round, keeps it in cachedBitmap and
 * posts it to the fragment's handler as message 1. Nothing is posted when the avatar did not load.
 */
class IconLoadTask implements Runnable {
    final ReportFragmentToB fragment;

    IconLoadTask(ReportFragmentToB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.lastIconUrl = fragment.preferences.getString("icon", "");
        Bitmap bitmap = UiUtils.loadBitmap(fragment.lastIconUrl);
        if (bitmap != null) {
            fragment.cachedBitmap = fragment.toCircleBitmap(bitmap);
            Message message = new Message();
            message.what = 1;
            message.obj = new BitmapDrawable(fragment.getResources(), fragment.cachedBitmap);
            fragment.handler.sendMessage(message);
        }
    }
}
