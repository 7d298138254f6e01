/*
 * Wraps a list response made of two int status fields, a message and a list of Course entries.
 * Each entry holds a subject name, a date-time string, a URL, and version and grade names, all as
 * text.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class CourseListBean {

    /**
     * resultCode : 1
     * resultMessage : success
     * code : 200
     */

    private int resultCode;
    private String resultMessage;
    /**
     * code and resultCode are independent ints, and both default to 0 when never set, so a 0
     * cannot be told apart from a missing value.
     */
    private int code;
    /**
     * Null until set; callers must treat a missing list and an empty list as different states.
     */
    private List<Course> data;

    public int getCode() {
        return code;
    }

    public List<Course> getData() {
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

    public void setData(List<Course> data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing CourseListBean instance,
     * written outer.new Course().
     */
    public class Course {
        /**
         * subjectName : 语文
         * subjectIndate : 2018-05-31  20:57:49
         * versionName : 人教版
         * gradeName : 一年级
         */

        private String subjectName;
        /**
         * Held as raw text with no parsing; the sample separates date and time with two spaces, so
         * any parser must accept that layout.
         */
        private String subjectIndate;
        /**
         * subjectUrl is not among the sample keys above, so it stays null when a source supplies
         * only those keys.
         */
        private String subjectUrl;
        private String versionName;
        private String gradeName;

        public String getGradeName() {
            return gradeName;
        }

        public String getSubjectIndate() {
            return subjectIndate;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getSubjectUrl() {
            return subjectUrl;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setSubjectIndate(String subjectIndate) {
            this.subjectIndate = subjectIndate;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setSubjectUrl(String subjectUrl) {
            this.subjectUrl = subjectUrl;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
