/*
 * Dispatches VideoPlayActivity's player events by message code. Code 2 replays the current segment
 * from its start, 3 clears the loading state and starts progress updates, 4 advances to the next
 * segment after reporting, and 5 only reports. Code 256 refreshes progress, and 291 hides the
 * controls.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.teltevex.xunzhitu_stu.R;

import java.util.Date;

class VideoPlayHandler extends Handler {
    final VideoPlayActivity activity;

    VideoPlayHandler(VideoPlayActivity activity) {
        this.activity = activity;
    }


     public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // The position is reset to 0 so the replayed segment starts from its beginning.
                activity.videoController.setSeekPosition(0);
                activity.playVideo(VideoPlayActivity.currentIndex);
                break;
            case 3:
                activity.loadingPanel.setVisibility(View.GONE);
                activity.loadingIcon.clearAnimation();
                // The loading overlay and its spinning icon are cleared, and the button switches
                // to the pause icon.
                activity.playButton.setImageResource(R.drawable.btn_pause);
                activity.surfaceView.setBackgroundResource(2131099680);
                activity.portraitBar.setBackgroundResource(R.drawable.bg_gradual_gray);
                activity.portraitBar.getBackground().mutate().setAlpha(200);
                activity.fullTitleText.setVisibility(View.VISIBLE);
                activity.chapterPanel.setVisibility(View.VISIBLE);
                // Watch time restarts at 0 for each segment that starts, and startTime records
                // when that segment started.
                activity.watchSeconds = 0;
                activity.startTime = activity.dateFormat.format(new Date());
                if (activity.thumbnailView.getVisibility() == View.VISIBLE) {
                    activity.thumbnailView.setVisibility(View.GONE);
                }
                activity.startProgressUpdate();
                break;
            case 4:
                //播放下一段
                if (VideoPlayActivity.currentIndex < activity.videoCount)
                    VideoPlayActivity.currentIndex++;
                // Reporting runs after the index has moved on. Playback then starts at position 0
                // for the new index.
                activity.reportProgressBucket();
                activity.uploadWatchRecord(activity);
                activity.videoController.setSeekPosition(0);
                activity.playVideo(VideoPlayActivity.currentIndex);
                break;
            case 5:
                activity.reportProgressBucket();
                activity.uploadWatchRecord(activity);
                break;
            case 256:
                // VideoPlayTimerRunnable sends this code once a second.
                activity.updateProgress();
                break;
            case 291://隐藏控制条
                // VideoSeekBarListener sends this code 3 seconds after a drag. It hides the
                // chapter panel and the bar that matches the orientation, with 0 using the
                // landscape bar.
                if(activity.chapterPanel.getVisibility()==View.VISIBLE)
                    activity.chapterPanel.setVisibility(View.GONE);
                if (activity.orientation == 0) {
                    activity.landscapeBar.setVisibility(View.GONE);
                } else {
                    activity.portraitBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
