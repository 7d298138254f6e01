/*
 * Reacts to connectivity broadcasts for VideoPlayActivity by reading the Wi-Fi and mobile network
 * states and showing a toast that fits the pair. Mobile connected without Wi-Fi warns about data
 * use, neither connected shows the no_internet string, and Wi-Fi alone shows nothing. Each
 * broadcast overwrites the two state fields.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final VideoPlayActivity activity;

    NetworkInfo.State wifiState = null;
    NetworkInfo.State mobileState = null;

    NetworkChangeReceiver(VideoPlayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When either type has no NetworkInfo, such as a type the device does not support, the
        // receiver returns without any toast.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo
                (ConnectivityManager.TYPE_MOBILE) == null) {
            return;
        }
        wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        // When Wi-Fi and mobile are both connected, none of the three branches match and no toast
        // appears.
        if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
            ToastUtils.showToast(activity, "正在使用非Wi-Fi网络，可能会产生流量", Toast.LENGTH_LONG);
        }else if(wifiState != null&&mobileState != null&&NetworkInfo.State.CONNECTED==wifiState&&NetworkInfo.State.CONNECTED!=mobileState){
            // 仅 Wi-Fi 连接时不提示
        }else if(wifiState != null&&mobileState != null&&NetworkInfo.State.CONNECTED!=wifiState&&NetworkInfo.State.CONNECTED!=mobileState){
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
        }
    }
}
