/*
 * Waits for connectivity at app start. The first broadcast that finds the network connected
 * unregisters this receiver, clears Appstart's networkFilter and posts message 1365 to
 * updateHandler, which starts the update check.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltevex.xunzhitu_stu.utils.NetworkUtils;

class AppstartNetworkReceiver extends BroadcastReceiver {
    AppstartNetworkReceiver(Appstart appstart) {
        this.appstart = appstart;
    }

    private final Appstart appstart;

    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while still offline do nothing and leave the receiver registered.
        if (NetworkUtils.isNetworkConnected(appstart)) {
            // 网络恢复后只检查一次更新
            appstart.unregisterReceiver(this);
            appstart.networkFilter = null;
            appstart.updateHandler.sendEmptyMessage(1365);
        }
    }
}
