/*
 * Describes one study selection: grade, subject, textbook version and volume, each as a code with
 * a display name, plus the textbook id, a knowledge point code with its module code, and a default
 * flag. The class only stores values and nothing keeps a code and its name in step. setGrade does
 * not update gradeName, so the caller must set both.
 */
package com.teltevex.xunzhitu_stu.bean;

public class StudyInfo{
    /**
     * Uses the Boolean wrapper, so it is null when unset. if (info.getDefaultFlag()) then throws
     * NullPointerException, while Boolean.TRUE.equals(info.getDefaultFlag()) treats null as false.
     */
    private Boolean defaultFlag;
    // 年级
    private String grade;
    //年级名称
    private String gradeName;
    // 知识点code
    private String knowledgePointCode;
    // 知识点模块编码
    private String knowledgePointModuleCode;
    // 学科
    private String subject;
    // 学科名称
    private String subjectName;
    // 课本id
    private String textBookId;
    // 教材版本
    private String version;
    // 教材版本名称
    private String versionName;
    // 册
    private String volume;
    // 册名称
    private String volumeName;

    public Boolean getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(Boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getKnowledgePointCode() {
        return knowledgePointCode;
    }

    public void setKnowledgePointCode(String knowledgePointCode) {
        this.knowledgePointCode = knowledgePointCode;
    }

    public String getKnowledgePointModuleCode() {
        return knowledgePointModuleCode;
    }

    public void setKnowledgePointModuleCode(String knowledgePointModuleCode) {
        this.knowledgePointModuleCode = knowledgePointModuleCode;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * All identifiers here, textBookId included, are Strings, so matching them against textBookId
     * values from MapDetail, ModuleData or ResourceList needs equals, since == compares
     * references.
     */
    public String getTextBookId() {
        return textBookId;
    }

    public void setTextBookId(String textBookId) {
        this.textBookId = textBookId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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
}
