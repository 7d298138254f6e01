/*
 * Pairs two int status fields and a message with one CourseData payload, which in turn holds the
 * node and volume lists; getData returns null until set.
 */
package com.teltevex.xunzhitu_stu.bean;

/**
 * 小学课程章节目录bean类
 */

public class CourseModle {
    private int code;
    /**
     * A single object rather than a list, unlike the data fields of the other response wrappers.
     */
    private CourseData data;
    private int resultCode;
    private String resultMessage;

    public int getCode() {
        return code;
    }

    public CourseData getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CourseData data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
