/*
 * Wraps a list of CourseInfoBean records under its own property name; the getter hands back the
 * stored list itself, or null if it was never set.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class AllSubjectKPStatisticBean {
    private List<CourseInfoBean> subjectKPList;


    public List<CourseInfoBean> getSubjectKPList() {
        return subjectKPList;
    }

    public void setSubjectKPList(List<CourseInfoBean> subjectKPList) {
        this.subjectKPList = subjectKPList;
    }
}
