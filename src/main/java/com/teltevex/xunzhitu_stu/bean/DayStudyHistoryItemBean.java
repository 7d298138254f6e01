/*
 * Records one day's study activity for a knowledge point: counts of watches, questions and right
 * answers, a minute and a second figure, the day as text, and the point's name, code and subject.
 * The counts are primitive ints, so a field that was never set reads as 0 rather than null.
 */
package com.teltevex.xunzhitu_stu.bean;

public class DayStudyHistoryItemBean {
    /**
     * watchTime : 1
     * questionNumber : 0
     * rightNumber : 0
     * minuteNumber : 0
     * learnDay : 2018-3-23
     * secondeNumber : 12
     * knowledgePointName : 合数和质数
     * subjectName : 数学
     * knowledgePointCode : 34b11fa722744905a5ab7956491b92c5
     */

    private int watchTime;
    private int questionNumber;
    /**
     * Nothing here ties rightNumber to questionNumber; a rate such as 3 right out of 4 questions,
     * or 75%, must be computed by callers, who must guard against a questionNumber of 0.
     */
    private int rightNumber;
    /**
     * Minutes and seconds are stored separately with no normalisation, so a value such as 90 in
     * secondeNumber is kept exactly as given.
     */
    private int minuteNumber;
    /**
     * The day is plain text and is never parsed here.
     */
    private String learnDay;
    /**
     * The field is spelled secondeNumber and its getter and setter follow that spelling, so
     * renaming it changes the property name that callers and mappers see.
     */
    private int secondeNumber;
    private String knowledgePointName;
    private String subjectName;
    private String knowledgePointCode;

    public String getKnowledgePointCode() {
        return knowledgePointCode;
    }

    public String getKnowledgePointName() {
        return knowledgePointName;
    }

    public String getLearnDay() {
        return learnDay;
    }

    public int getMinuteNumber() {
        return minuteNumber;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public int getSecondeNumber() {
        return secondeNumber;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setKnowledgePointCode(String knowledgePointCode) {
        this.knowledgePointCode = knowledgePointCode;
    }

    public void setKnowledgePointName(String knowledgePointName) {
        this.knowledgePointName = knowledgePointName;
    }

    public void setLearnDay(String learnDay) {
        this.learnDay = learnDay;
    }

    public void setMinuteNumber(int minuteNumber) {
        this.minuteNumber = minuteNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public void setSecondeNumber(int secondeNumber) {
        this.secondeNumber = secondeNumber;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }
}
