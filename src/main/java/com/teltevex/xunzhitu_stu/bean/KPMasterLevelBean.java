/*
 * Pairs a knowledge point's name with its mastery degree, both plain Strings with no parsing or
 * validation.
 */
package com.teltevex.xunzhitu_stu.bean;

public class KPMasterLevelBean {
    /**
     * knowledge_point_name : 认识11
     * masteryDegree : 927927400萨达撒的XXXXXX
     */

    private String knowledge_point_name;
    /**
     * masteryDegree is free text here, not a number, so it is shown or compared as a string.
     */
    private String masteryDegree;

    public String getKnowledge_point_name() {
        return knowledge_point_name;
    }

    public String getMasteryDegree() {
        return masteryDegree;
    }

    public void setKnowledge_point_name(String knowledge_point_name) {
        this.knowledge_point_name = knowledge_point_name;
    }

    public void setMasteryDegree(String masteryDegree) {
        this.masteryDegree = masteryDegree;
    }
}
