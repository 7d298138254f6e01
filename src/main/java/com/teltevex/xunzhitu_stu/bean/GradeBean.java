/*
 * Holds a grade's name and type as two mutable strings that start null; nothing checks or converts
 * them.
 */
package com.teltevex.xunzhitu_stu.bean;

public class GradeBean {
    /**
     * greadeName
     */
    private String greadeName;
    /**
     * greadeType
     */
    private String greadeType;

    public String getGreadeName() {
        return this.greadeName;
    }

    public String getGreadeType() {
        return this.greadeType;
    }

    public void setGreadeName(String greadeName) {
        this.greadeName = greadeName;
    }

    public void setGreadeType(String greadeType) {
        this.greadeType = greadeType;
    }

}
