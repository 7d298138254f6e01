/*
 * Prepares the player with one segment's file URL, formed from the resource URL, knowledgePoints/
 * and that segment's videoPath. index must be valid in the loaded videoList.
 */
package com.teltevex.xunzhitu_stu.activity;

import com.teltevex.xunzhitu_stu.utils.ApiUrls;

class VideoPlayPathRunnable implements Runnable {
    final VideoPlayActivity activity;
    int index;

    public VideoPlayPathRunnable(VideoPlayActivity activity,int index) {
        this.activity = activity;
        this.index=index;
    }

    public void run() {
        this.activity.videoController.setDataSourceAndPrepare(ApiUrls.resourceUrl + "knowledgePoints/" + this.activity.videoList.getData().get(index).getVideoPath());
    }
}
