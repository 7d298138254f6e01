/*
 * Holds a code, a message, a resultCode and a list of FeedbackInfoBean entries, with plain
 * accessors and no checks.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class FeedbackBean {


    /**
     * code : 200
     * resultMessage : success
     * resultCode : 1
     */

    private int code;
    private String resultMessage;
    /**
     * resultCode is a String here, so the sample value 1 arrives as "1" and must be compared with
     * equals("1"), not ==.
     */
    private String resultCode;
    private List<FeedbackInfoBean> data;

    public int getCode() {
        return code;
    }

    public List<FeedbackInfoBean> getData() {
        return data;
    }

    public String getResultCode() {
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

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }


}
