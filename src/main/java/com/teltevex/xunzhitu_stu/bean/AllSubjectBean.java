/*
 * Holds one list of CourseInfoBean records behind a plain get/set pair, with no copying or null
 * checks.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class AllSubjectBean {
    private List<CourseInfoBean> subjectList;

    public List<CourseInfoBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<CourseInfoBean> subjectList) {
        this.subjectList = subjectList;
    }
}
