/*
 * Holds the signed-in user's profile. The ids, user name and knowledge point code are read-only
 * here, while real name, icon, sex and grade id also have setters, so only those four can be
 * changed on an existing instance.
 */
package com.teltevex.xunzhitu_stu.bean;

/**
 * A signed-in user as the login and registration replies give it.
 */
public class User {
    /**
     * Has no setter, so code outside this class cannot change it.
     */
    private String userId;
    private String userName;
    private String realName;
    private String icon;
    /**
     * Stored as an int code rather than text.
     */
    private int sex;
    private String gradeId;
    private String parentKnowledgePointCode;
    private String textbookId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getParentKnowledgePointCode() {
        return parentKnowledgePointCode;
    }

    public String getTextbookId() {
        return textbookId;
    }
}
