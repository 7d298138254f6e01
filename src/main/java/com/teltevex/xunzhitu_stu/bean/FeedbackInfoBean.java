/*
 * Holds one feedback item: the submission time as text, a handling flag, the question text, the
 * submitting login name and an image path string. It declares Serializable without a
 * serialVersionUID, so its serialized identifier is computed from the class structure and changes
 * whenever the fields change.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.io.Serializable;

public class FeedbackInfoBean implements Serializable {

    /**
     * feedbackDateFinalString : 2018-06-20 16:53:10
     * isDeal : 0
     * feedbackQuestionTextContent : 几点发布会
     */

    private String feedbackDateFinalString;
    /**
     * A primitive int, so an absent value reads as 0, the same as the sample value.
     */
    private int isDeal;
    private String feedbackQuestionTextContent;
    private String createUserLoginName;
    /**
     * The image path is held as one String with no parsing or validation.
     */
    private String feedbackQuestionImagesPath;

    public String getCreateUserLoginName() {
        return createUserLoginName;
    }

    public String getFeedbackDateFinalString() {
        return feedbackDateFinalString;
    }

    public String getFeedbackQuestionImagesPath() {
        return feedbackQuestionImagesPath;
    }

    public String getFeedbackQuestionTextContent() {
        return feedbackQuestionTextContent;
    }

    public int getIsDeal() {
        return isDeal;
    }

    public void setCreateUserLoginName(String createUserLoginName) {
        this.createUserLoginName = createUserLoginName;
    }

    public void setFeedbackDateFinalString(String feedbackDateFinalString) {
        this.feedbackDateFinalString = feedbackDateFinalString;
    }

    public void setFeedbackQuestionImagesPath(String feedbackQuestionImagesPath) {
        this.feedbackQuestionImagesPath = feedbackQuestionImagesPath;
    }

    public void setFeedbackQuestionTextContent(String feedbackQuestionTextContent) {
        this.feedbackQuestionTextContent = feedbackQuestionTextContent;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }
}
