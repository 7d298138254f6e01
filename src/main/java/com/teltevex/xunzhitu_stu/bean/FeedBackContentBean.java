/*
 * Envelope for a feedback response: two int status fields and a message, plus a list of
 * FeedbackInfoBean entries. Its shape matches FeedbackBean except that resultCode is an int here,
 * so the two classes are not interchangeable wherever that field is read.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

/**
 * @desc : 反馈bean类
 */

public class FeedBackContentBean {
    /**
     * resultCode : 1
     * resultMessage : success
     * code : 200
     */

    private int resultCode;
    private String resultMessage;
    private int code;
    /**
     * Null until set; callers must check for null before iterating.
     */
    private List<FeedbackInfoBean> data;

    public int getCode() {
        return code;
    }

    public List<FeedbackInfoBean> getData() {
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

    public void setData(List<FeedbackInfoBean> data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }


}
