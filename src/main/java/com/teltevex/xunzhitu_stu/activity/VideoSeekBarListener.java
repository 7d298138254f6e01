/*
 * Handles seeking from VideoPlayActivity's seek bar. Each progress change converts the bar value
 * to milliseconds, keeps it in position and shows it as minutes and seconds. Releasing the thumb
 * seeks there, restarts paused playback and hides the controls after 3 seconds.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.SeekBar;

import com.teltevex.xunzhitu_stu.R;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayActivity activity;
    int position;//拖动位置毫秒数

    VideoSeekBarListener(VideoPlayActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A user drag to the very end is pulled back one step. With max 1000 and a 60000 ms
        // duration, progress 1000 becomes 999, giving 999 * 60000 / 1000 = 59940 ms, shown as 0
        // minutes 59 seconds.
        if (fromUser && progress == seekBar.getMax())
            progress = seekBar.getMax() - 1;
        position = progress * activity.videoController.mediaPlayer.getDuration() / seekBar.getMax();
        activity.currentTimeView.setText(String.format(activity.timeFormat, position / 1000 / 60,
                position / 1000 % 60));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.cancelHide();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens only when the thumb sits at or before the secondary progress.
        if (seekBar.getProgress() <= seekBar.getSecondaryProgress()) {
            activity.videoController.mediaPlayer.seekTo(position);//拖动松开后跳转
        }
        if (activity.videoController.mediaPlayer != null && !activity.videoController.mediaPlayer.isPlaying()) {
            activity.videoController.mediaPlayer.start();
            activity.centerPlayIcon.setVisibility(View.GONE);
            activity.playButton.setImageResource(R.drawable.btn_pause);
            activity.videoController.setPlayState(0);
            if (activity.thumbnailView.getVisibility() == View.VISIBLE) {
                activity.thumbnailView.setVisibility(View.GONE);
            }
        }
        //延时隐藏控制条
        activity.handler.sendEmptyMessageDelayed(291,
                3000L);
        // After the end was reached, watch time restarts at 0 and progress updates start again.
        if (activity.reachedEnd) {
            activity.watchSeconds = 0;
            activity.startProgressUpdate();
            activity.reachedEnd = false;
        }
    }
}
