package com.teltevex.xunzhitu_stu.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "NewResourceList")
public class NewResourceList {
    /**
     * bookIndex
     */
    @Column(name = "bookIndex")
    private String bookIndex;
    /**
     * bookIndexfull
     */
    @Column(name = "bookIndexfull")
    private String bookIndexfull;
    @Column(name = "gradeId")
    private String gradeId;
    /**
     * gradeName
     */
    @Column(name = "gradeName")
    private String gradeName;
    @Column(name = "subjectId")
    private String subjectId;
    /**
     * subjectIndate
     */
    @Column(name = "subjectIndate")
    private String subjectIndate;
    /**
     * subjectName
     */
    @Column(name = "subjectName")
    private String subjectName;
    @Column(name = "subjectUrl")
    private String subjectUrl;
    /**
     * textBookId is the primary key column, so each textbook id names at most one row.
     */
    @Column(name = "textBookId",isId = true)
    private String textBookId;
    @Column(name = "versionId")
    private String versionId;
    /**
     * versionName
     */
    @Column(name = "versionName")
    private String versionName;
    /**
     * volume
     */
    @Column(name = "volume")
    private String volume;
    /**
     * volumeName
     */
    @Column(name = "volumeName")
    private String volumeName;
    @Column(name = "wdGrade")
    private String wdGrade;
    /**
     * wdLearnStages
     */
    @Column(name = "wdLearnStages")
    private String wdLearnStages;
    /**
     * wdSubject
     */
    @Column(name = "wdSubject")
    private String wdSubject;

    public String getBookIndex() {
        return this.bookIndex;
    }

    public String getBookIndexfull() {
        return this.bookIndexfull;
    }

    public String getGradeId() {
        return this.gradeId;
    }

    public String getGradeName() {
        return this.gradeName;
    }

    public String getSubjectId() {
        return this.subjectId;
    }

    public String getSubjectIndate() {
        return this.subjectIndate;
    }

    public String getSubjectName() {
        return this.subjectName;
    }

    public String getSubjectUrl() {
        return this.subjectUrl;
    }

    public String getTextBookId() {
        return this.textBookId;
    }

    public String getVersionId() {
        return this.versionId;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getVolume() {
        return this.volume;
    }

    public String getVolumeName() {
        return this.volumeName;
    }

    public void setBookIndex(String bookIndex2) {
        this.bookIndex = bookIndex2;
    }

    public void setBookIndexfull(String bookIndexfull2) {
        this.bookIndexfull = bookIndexfull2;
    }

    public void setGradeId(String gradeId2) {
        this.gradeId = gradeId2;
    }

    public void setGradeName(String gradeName2) {
        this.gradeName = gradeName2;
    }

    public void setSubjectId(String subjectId2) {
        this.subjectId = subjectId2;
    }

    public void setSubjectIndate(String subjectIndate2) {
        this.subjectIndate = subjectIndate2;
    }

    public void setSubjectName(String subjectName2) {
        this.subjectName = subjectName2;
    }

    public void setSubjectUrl(String subjectUrl2) {
        this.subjectUrl = subjectUrl2;
    }

    public void setTextBookId(String textBookId2) {
        this.textBookId = textBookId2;
    }

    public void setVersionId(String versionId2) {
        this.versionId = versionId2;
    }

    public void setVersionName(String versionName2) {
        this.versionName = versionName2;
    }

    public void setVolume(String volume2) {
        this.volume = volume2;
    }

    public void setVolumeName(String volumeName2) {
        this.volumeName = volumeName2;
    }
}
