/*
 * Maps one resource row to the BuyResource table through xUtils database annotations. Each row
 * holds a code and a display name for grade, subject and version, a volume and volume name, plus
 * subject URL, indate text and a pro column. The getters and setters only read and write the
 * fields, while the @Column annotations on the fields decide what is stored.
 */
package com.teltevex.xunzhitu_stu.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BuyResource")
public class ResourceList {

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectIndate() {
        return subjectIndate;
    }

    public void setSubjectIndate(String subjectIndate) {
        this.subjectIndate = subjectIndate;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectUrl() {
        return subjectUrl;
    }

    public void setSubjectUrl(String subjectUrl) {
        this.subjectUrl = subjectUrl;
    }

    public String getTextBookId() {
        return textBookId;
    }

    public void setTextBookId(String textBookId) {
        this.textBookId = textBookId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    /**
     * Every column name is given explicitly, so renaming a Java field keeps the stored column.
     * Editing a name string points the field at a different column from the one existing rows use.
     */
    @Column(name = "gradeId" )
    private String gradeId;
    @Column(name = "gradeName" )
    private String gradeName;
    @Column(name = "subjectId" )
    private String subjectId;
    /**
     * subjectIndate is stored and returned as plain text; no date parsing or comparison happens in
     * this class.
     */
    @Column(name = "subjectIndate" )
    private String subjectIndate;
    @Column(name = "subjectName" )
    private String subjectName;
    @Column(name = "subjectUrl" )
    private String subjectUrl;
    /**
     * isId marks textBookId as the table's id column, so each row needs a distinct textBookId; two
     * resources with the same textBookId map to the same row key.
     */
    @Column(name = "textBookId",isId = true)
    private String textBookId;
    @Column(name = "versionId" )
    private String versionId;
    @Column(name = "versionName" )
    private String versionName;
    @Column(name = "volume" )
    private String volume;
    @Column(name = "volumeName" )
    private String volumeName;
    /**
     * Sort priority: ResourceDbManager's queries order the rows by it, highest first.
     */
    @Column(name = "pro" )
    private String pro;



}
