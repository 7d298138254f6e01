/*
 * Holds a status envelope of int code, int resultCode and resultMessage around a list of StudyInfo
 * entries, the same shape MapDetailBean uses. The ints default to 0 and the list stays null until
 * set.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class StudyBehaviorBean{
    private int code;

    private int resultCode;

    private String resultMessage;

    private List<StudyInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public List<StudyInfo> getData() {
        return data;
    }

    public void setData(List<StudyInfo> data) {
        this.data = data;
    }


}
