/*
 * Switches playback to the segment tapped in the playlist, but only while a network is connected;
 * offline it toasts instead. The watch record is uploaded first and the seek position reset, so
 * the chosen segment plays from its start.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class VideoPlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final VideoPlayActivity activity;

    VideoPlaylistItemClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(NetworkUtils.isNetworkConnected(activity)){
            activity.uploadWatchRecord(activity);
            activity.videoController.setSeekPosition(0);//从头开始播放
            activity.playVideo(position);
        }else
            ToastUtils.showToast(activity, "网络无连接!", Toast.LENGTH_SHORT);
    }
}
