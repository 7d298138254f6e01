/*
 * Holds a result envelope: a numeric code, a string result code and message, and a list of
 * NewResourceList records. The list stays null until setData is called, so callers must check it
 * before looping.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class NewResourceBean {
    private int code;
    private List<NewResourceList> data;
    private String resultCode;
    private String resultMessage;

    public int getCode() {
        return this.code;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<NewResourceList> getData() {
        return this.data;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<NewResourceList> data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
