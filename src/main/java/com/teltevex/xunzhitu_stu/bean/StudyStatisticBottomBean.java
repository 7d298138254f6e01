/*
 * Holds the bottom block of study statistics: points, exercise count, yearly login days, the
 * textbooks being studied and total viewing time. Each value is stored and returned unchanged
 * through plain accessors.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

//学习统计底部数据实体
public class StudyStatisticBottomBean {

    /**
     * The counts are kept as strings, so callers must parse them before doing any arithmetic, and
     * each stays null until set.
     */
    private String energyPointsNum; 		//积分数
    private String exercisesNum;			//练习题数
    private String loginDays;				//年累计登陆天数
    private List<CourseInfoBean> textbookList;			//在学教材名称
    /**
     * A float field, so an unset value reads as 0.0.
     */
    private float videoTime;				//累计观看时长
    public String getEnergyPointsNum() {
        return energyPointsNum;
    }
    public String getExercisesNum() {
        return exercisesNum;
    }
    public String getLoginDays() {
        return loginDays;
    }
    public List<CourseInfoBean> getTextbookList() {
        return textbookList;
    }
    public float getVideoTime() {
        return videoTime;
    }
    public void setEnergyPointsNum(String energyPointsNum) {
        this.energyPointsNum = energyPointsNum;
    }
    public void setExercisesNum(String exercisesNum) {
        this.exercisesNum = exercisesNum;
    }
    public void setLoginDays(String loginDays) {
        this.loginDays = loginDays;
    }
    public void setTextbookList(List<CourseInfoBean> textbookList) {
        this.textbookList = textbookList;
    }
    public void setVideoTime(float videoTime) {
        this.videoTime = videoTime;
    }



}
