/*
 * Carries learning suggestions for one knowledge point: a preview title with its lines, a method
 * tip and a list of task lines. toString prints every field.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

//知识点学习建议
public class TaskListBean {
    private List<String> forecastContent;	//学习预告内容
    private String forecastContentTitle;	//学习预告标题
    private String knowledgePointName;		//知识点名字
    private String learnMethodSuggest;		//学习方法建议
    /**
     * Declared with a capital L, unlike the other fields. The getter and setter still read and
     * write this same field.
     */
    private List<String> LearnTasksContent;		//学习任务内容
    public List<String> getForecastContent() {
        return forecastContent;
    }
    public String getForecastContentTitle() {
        return forecastContentTitle;
    }
    public String getKnowledgePointName() {
        return knowledgePointName;
    }
    public String getLearnMethodSuggest() {
        return learnMethodSuggest;
    }
    public List<String> getLearnTasksContent() {
        return LearnTasksContent;
    }
    public void setForecastContent(List<String> forecastContent) {
        this.forecastContent = forecastContent;
    }
    public void setForecastContentTitle(String forecastContentTitle) {
        this.forecastContentTitle = forecastContentTitle;
    }
    public void setKnowledgePointName(String knowledgePointName) {
        this.knowledgePointName = knowledgePointName;
    }
    public void setLearnMethodSuggest(String learnMethodSuggest) {
        this.learnMethodSuggest = learnMethodSuggest;
    }
    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment targets the field without needing this.
     */
    public void setLearnTasksContent(List<String> learnTasksContent) {
        LearnTasksContent = learnTasksContent;
    }
    @Override
    public String toString() {
        // Fields are printed in a different order than they are declared. Null fields show as
        // null, and lists use their own toString, for example [a, b].
        return "TaskListBean [LearnTasksContent=" + LearnTasksContent
                + ", learnMethodSuggest=" + learnMethodSuggest
                + ", knowledgePointName=" + knowledgePointName + ", forecastContent="
                + forecastContent + ", forecastContentTitle=" + forecastContentTitle
                + "]";
    }


}
