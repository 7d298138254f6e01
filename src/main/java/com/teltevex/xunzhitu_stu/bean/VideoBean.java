/*
 * Describes one playable video for a knowledge point: id, path, poster, duration, and the point's
 * code and name. Two flags record whether an exercise or a task list goes with it.
 */
package com.teltevex.xunzhitu_stu.bean;

public class VideoBean {

    /**
     * Both flags are strings holding 0 or 1 per their comments, so a check is a string equality
     * such as "1".equals(isHaveExercise), which also copes with null.
     */
    private String isHaveExercise;    //是否有练习（0无，1有）
    private String isHaveTaskList;    //是否有清单（0无，1有）
    private String KPCode;    //知识点编号
    private String KPName;    //知识点名称
    /**
     * Duration in seconds as an int; for example, 150 gives 150 / 60 = 2 minutes and 150 % 60 = 30
     * seconds.
     */
    private int videoDuration;    //视频时长单位秒
    private String videoId;   //视频Id
    private String videoPath;   //视频播放路径
    private String VideoPoster;//视频海报

    public String getIsHaveExercise() {
        return isHaveExercise;
    }

    public String getIsHaveTaskList() {
        return isHaveTaskList;
    }

    public String getKPCode() {
        return KPCode;
    }

    public String getKPName() {
        return KPName;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoPoster() {
        return VideoPoster;
    }

    public void setIsHaveExercise(String isHaveExercise) {
        this.isHaveExercise = isHaveExercise;
    }

    public void setIsHaveTaskList(String isHaveTaskList) {
        this.isHaveTaskList = isHaveTaskList;
    }

    public void setKPCode(String kPCode) {
        KPCode = kPCode;
    }

    public void setKPName(String kPName) {
        KPName = kPName;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoPoster(String videoPoster) {
        VideoPoster = videoPoster;
    }
}
