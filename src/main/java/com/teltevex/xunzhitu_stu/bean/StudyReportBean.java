/*
 * Holds a play count as text, a video path and a list of related KnowledgePointBean entries.
 * Because playCount is a String, Integer.parseInt is needed before any arithmetic, and it throws
 * on null or non-numeric text.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class StudyReportBean {
    private String playCount;
    //相关知识点
    private List<KnowledgePointBean> relatedKP;
    private String videoPath;

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public List<KnowledgePointBean> getRelatedKP() {
        return relatedKP;
    }

    public void setRelatedKP(List<KnowledgePointBean> relatedKP) {
        this.relatedKP = relatedKP;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
