/*
 * Routes clicks on VideoPlayActivity's player controls through one listener by comparing the
 * clicked view with the activity's fields. Every click first calls showControlsDelayed, and then
 * one branch runs. The branches toggle fullscreen, play or pause by play state, show or hide
 * overlays on a surface tap, open the chapter list, leave, or go to exercises or the task list.
 * Progress and the watch record are reported before going to exercises or tasks.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.R;

class VideoPlayClickListener implements View.OnClickListener {

    final VideoPlayActivity activity;

    VideoPlayClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showControlsDelayed();

        // && binds tighter than ||, so orientation 1 enters fullscreen, orientation 0 exits it,
        // and a tap on the title text exits it whatever the orientation.
        if (v == activity.fullscreenButton && activity.orientation == 1) {
            activity.enterFullscreen();
        } else if (v == activity.fullscreenButton && activity.orientation == 0
                || v == activity.titleText) {
            activity.exitFullscreen();
        } else if (v == activity.playButton) {
            // From state 0 the click pauses. It stops progress updates, saves the current position
            // as the seek point, sets state 1 and shows the play icon.
            if (activity.videoController.getPlayState() == 0) {
                activity.seekPending = true;
                activity.cancelProgressUpdate();
                activity.videoController.pause();
                activity.videoController.setSeekPosition(activity.videoController.mediaPlayer.getCurrentPosition());
                activity.videoController.setPlayState(1);
                activity.playButton.setImageResource(R.drawable.btn_play);
                activity.centerPlayIcon.setVisibility(View.VISIBLE);
            } else if (activity.videoController.getPlayState() == 2 || activity.videoController.getPlayState() == -1) {
                //重新加载播放
                if(activity.reachedEnd){
                    VideoPlayActivity.currentIndex = activity.videoCount - 1;
                    activity.playVideo(VideoPlayActivity.currentIndex);
                } else{
                    activity.playVideo(VideoPlayActivity.currentIndex);
                }
            } else if (activity.videoController.getPlayState() == 1) {
                if (activity.thumbnailView.getVisibility() == View.VISIBLE) {
                    activity.thumbnailView.setVisibility(View.GONE);
                }
                activity.resumePlayback();
            }
        }else if (v == activity.surfaceView) {
            // In orientation 0 a surface tap closes an open chapter list, else hides the chapter
            // panel with the landscape bar, else shows both. Other orientations toggle the panel
            // with the portrait bar.
            if (activity.orientation == 0) {
                if(activity.chapterList.getVisibility() == View.VISIBLE){
                    activity.chapterList.setVisibility(View.GONE);
                    activity.chapterList.startAnimation(activity.slideOutAnim);
                }else if(activity.chapterPanel.getVisibility() == View.VISIBLE){
                    activity.landscapeBar.setVisibility(View.GONE);
                    activity.chapterPanel.setVisibility(View.GONE);
                    activity.cancelHide();
                } else{
                    if(activity.chapterPanel.getVisibility() == View.GONE)
                        activity.chapterPanel.setVisibility(View.VISIBLE);
                    activity.landscapeBar.setVisibility(View.VISIBLE);
                }
            } else {
                if(activity.chapterPanel.getVisibility() == View.VISIBLE){
                    activity.chapterPanel.setVisibility(View.GONE);
                    activity.portraitBar.setVisibility(View.GONE);
                    activity.cancelHide();
                } else{
                    if(activity.chapterPanel.getVisibility() == View.GONE)
                        activity.chapterPanel.setVisibility(View.VISIBLE);
                    activity.portraitBar.setVisibility(View.VISIBLE);
                }
            }
        }else if(v == activity.centerPlayIcon){
            // The center icon reloads only from state -1, and at the end it first steps the index
            // back by one, so 3 becomes 2. Any other state resumes playback.
            if (activity.videoController.getPlayState() == -1) {
                if(activity.reachedEnd){
                    --VideoPlayActivity.currentIndex;
                    activity.playVideo(VideoPlayActivity.currentIndex);
                }else{
                    activity.playVideo(VideoPlayActivity.currentIndex);
                }
            }else {
                if (activity.thumbnailView.getVisibility() == View.VISIBLE) {
                    activity.thumbnailView.setVisibility(View.GONE);
                }
                activity.resumePlayback();
            }
        }else if(v == activity.tabView){
            activity.landscapeBar.setVisibility(View.GONE);
            activity.chapterPanel.setVisibility(View.GONE);
            activity.chapterList.setVisibility(View.VISIBLE);
            activity.chapterList.startAnimation(activity.slideInAnim);
        }else if(v == activity.backButton){
            activity.finishPlayback();
        }else if(v == activity.exerciseButton){
            // The activity finishes right after starting exercises, so Back does not return to it.
            activity.reportProgressBucket();
            activity.uploadWatchRecord(activity);
            Intent intent = new Intent(activity,DoExerciseActivity.class);
            // textbookId and studyMode are forwarded from the intent that opened this activity,
            // and KPName is the full title now on screen.
            intent.putExtra("textbookId",activity.getIntent().getStringExtra("textbookId"));
            intent.putExtra("KPId",activity.kpCode);
            intent.putExtra("studyMode",activity.getIntent().getStringExtra("studyMode"));
            intent.putExtra("KPName",activity.fullTitleText.getText().toString());
            intent.putExtra("MapDetailBean",activity.moduleData);
            activity.startActivity(intent);
            activity.finish();
        }else if(v == activity.taskIcon){
            // Unlike the exercise path, the activity stays open under the task list. An analytics
            // event is logged first.
            MobclickAgent.onEvent(activity,"taskList_from_video");
            activity.reportProgressBucket();
            activity.uploadWatchRecord(activity);
            Intent intent = new Intent(activity,TaskListActivity.class);
            intent.putExtra("KPName",activity.fullTitleText.getText().toString());
            intent.putExtra("KPId",activity.kpCode);
            activity.startActivity(intent);
        }
    }
}
