/*
 * Carries one module's knowledge point code, name, image path, mastery degree and textbook id,
 * using the same field names MapDetail uses for those values, and serves as the element type of
 * MapModeData's moduleData list.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping members changes that id and makes previously
 * serialized instances unreadable.
 */
public class ModuleData implements Serializable{
    private String knowledgePointCode;

    private String knowledgePointImgPath;

    private String knowledgePointName;

    private int masteryDegree;

    private String textBookId;


    public String getKnowledgePointCode() {
        return knowledgePointCode;
    }

    public void setKnowledgePointCode(String knowledgePointCode) {
        this.knowledgePointCode = knowledgePointCode;
    }

    public String getKnowledgePointImgPath() {
        return knowledgePointImgPath;
    }

    public void setKnowledgePointImgPath(String knowledgePointImgPath) {
        this.knowledgePointImgPath = knowledgePointImgPath;
    }

    public String getKnowledgePointName() {
        return knowledgePointName;
    }

    public void setKnowledgePointName(String knowledgePointName) {
        this.knowledgePointName = knowledgePointName;
    }

    public int getMasteryDegree() {
        return masteryDegree;
    }

    public void setMasteryDegree(int masteryDegree) {
        this.masteryDegree = masteryDegree;
    }

    public String getTextBookId() {
        return textBookId;
    }

    public void setTextBookId(String textBookId) {
        this.textBookId = textBookId;
    }


}
