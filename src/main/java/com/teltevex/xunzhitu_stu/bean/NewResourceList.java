/*
 * Maps one row of the xUtils database table NewResourceList onto a Java object. Each field is
 * stored in a column with the same name, and textBookId is the id column, so two records with the
 * same textBookId stand for one row. The getters and setters are plain property access: fields
 * start null and no value is checked.
 */
package com.teltevex.xunzhitu_stu.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Queries through xUtils name this table, not the class, so renaming the class leaves the stored
 * table as it is.
 */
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
    /**
     * Every column here is backed by a String field, so ids such as gradeId and subjectId are
     * stored and compared as text, not numbers; in a text sort "10" comes before "9".
     */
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
     * isId makes textBookId the table's key, so lookups, updates and deletes by id match on this
     * value; it should be set before a record is saved.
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

    public void setBookIndex(String bookIndex) {
        this.bookIndex = bookIndex;
    }

    public void setBookIndexfull(String bookIndexfull) {
        this.bookIndexfull = bookIndexfull;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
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

    public void setTextBookId(String textBookId) {
        this.textBookId = textBookId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }
}
