/*
 * Wraps a subject-list response with two int status fields, a text message and a list of items.
 * Each item carries only a subject id.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class SubjectBean {
    private int code;
    private List<SubjectItem> data;
    /**
     * Stored apart from code, and nothing here ties the two together. Both default to 0 when never
     * set.
     */
    private int resultCode;
    private String resultMessage;

    public int getCode() {
        return code;
    }

    public List<SubjectItem> getData() {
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

    public void setData(List<SubjectItem> data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Non-static, so each item needs an enclosing SubjectBean instance.
     */
    public class SubjectItem {
        private String subjectId;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }
    }
}
