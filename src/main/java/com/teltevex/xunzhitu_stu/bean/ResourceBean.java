/*
 * Holds a status envelope around a list of ResourceList rows. Unlike MapDetailBean, MapModelBean
 * and StudyBehaviorBean, resultCode here is a String, so checks need equals on text rather than an
 * int comparison, and a null value is possible.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class ResourceBean {

    private int code;

    private List<ResourceList> data;

    private String resultCode;

    private String resultMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ResourceList> getData() {
        return data;
    }

    public void setData(List<ResourceList> data) {
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }





}
