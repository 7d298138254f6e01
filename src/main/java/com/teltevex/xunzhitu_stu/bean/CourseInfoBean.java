/*
 * Describes one subject for a student: textbook, grade and version identifiers and names, plus
 * knowledge-point progress figures. Every field, counts and percentages included, is a String, so
 * callers that do arithmetic must parse the text and handle null or non-numeric values themselves.
 * Instances fill the lists held by AllSubjectBean and AllSubjectKPStatisticBean.
 */
package com.teltevex.xunzhitu_stu.bean;

public class CourseInfoBean {
    /**
     * kpLearningProgress : 82%
     * subjectId : 9017deb3315a4f06ae37a232bf780c5d
     * knowledgePointsMasterCount : 64
     * totalKnowledgePointsCount : 999
     * subjectInfo : 语文
     * gradeName : 一年级
     * bookId : 3064a94ec7744e5fb68b06400edc4621
     * versionName : 人教版
     * versionId : 4d683159947f11e7b4f10a580a841558
     * gradeId : 1
     * subjectName : 语文
     */

    private String subjectImg;
    /**
     * The sample value carries a trailing percent sign, so parsing it as a number means stripping
     * that sign first; for example "82%" becomes 82.
     */
    private String kpLearningProgress;
    private String subjectId;
    /**
     * Stored as text, so the sample "64" must go through Integer.parseInt or similar before it is
     * compared with totalKnowledgePointsCount.
     */
    private String knowledgePointsMasterCount;
    private String totalKnowledgePointsCount;
    /**
     * subjectInfo and subjectName are separate fields even where the sample gives them the same
     * value; setting one does not change the other.
     */
    private String subjectInfo;
    private String gradeName;
    private String bookId;
    private String versionName;
    private String versionId;
    /**
     * gradeId is text, not an int, so compare it with equals; == on Strings compares references.
     */
    private String gradeId;
    private String subjectName;

    public String getBookId() {
        return bookId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getKnowledgePointsMasterCount() {
        return knowledgePointsMasterCount;
    }

    public String getKpLearningProgress() {
        return kpLearningProgress;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * subjectImg is not among the sample keys above, so it stays null when a source supplies only
     * those keys.
     */
    public String getSubjectImg() {
        return subjectImg;
    }

    public String getSubjectInfo() {
        return subjectInfo;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTotalKnowledgePointsCount() {
        return totalKnowledgePointsCount;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setKnowledgePointsMasterCount(String knowledgePointsMasterCount) {
        this.knowledgePointsMasterCount = knowledgePointsMasterCount;
    }

    public void setKpLearningProgress(String kpLearningProgress) {
        this.kpLearningProgress = kpLearningProgress;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectImg(String subjectImg) {
        this.subjectImg = subjectImg;
    }

    public void setSubjectInfo(String subjectInfo) {
        this.subjectInfo = subjectInfo;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTotalKnowledgePointsCount(String totalKnowledgePointsCount) {
        this.totalKnowledgePointsCount = totalKnowledgePointsCount;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
