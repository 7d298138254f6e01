/*
 * Groups energy point, question and video counts with two lists: recent textbooks as
 * CourseInfoBean and recent knowledge points as KnowledgePointBean. The counts are primitive ints
 * defaulting to 0, so an unset count reads as zero, while both lists stay null until set.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class ReportBean {
    private int energyPoint;

    private int quesiontNum;

    private List<CourseInfoBean> recentTextbooks;

    private List<KnowledgePointBean> rencentPoints;

    private int videoNum;

    public int getEnergyPoint() {
        return energyPoint;
    }

    public void setEnergyPoint(int energyPoint) {
        this.energyPoint = energyPoint;
    }

    public int getQuesiontNum() {
        return quesiontNum;
    }

    public void setQuesiontNum(int quesiontNum) {
        this.quesiontNum = quesiontNum;
    }

    public List<CourseInfoBean> getRecentTextbooks() {
        return recentTextbooks;
    }

    public void setRecentTextbooks(List<CourseInfoBean> recentTextbooks) {
        this.recentTextbooks = recentTextbooks;
    }

    public List<KnowledgePointBean> getRencentPoints() {
        return rencentPoints;
    }

    public void setRencentPoints(List<KnowledgePointBean> rencentPoints) {
        this.rencentPoints = rencentPoints;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
