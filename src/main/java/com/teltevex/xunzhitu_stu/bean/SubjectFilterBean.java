package com.teltevex.xunzhitu_stu.bean;

/**
 * 筛选条件中的科目: the subject id sent back as the "filter" parameter, and its name shown in the
 * filter menus.
 */
public class SubjectFilterBean {
    private String subject;
    private String subjectName;

    public String getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
