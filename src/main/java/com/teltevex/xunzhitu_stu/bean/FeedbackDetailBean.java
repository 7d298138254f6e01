/*
 * Envelope for a detailed feedback response whose list holds FeedbackListBean entries, the inner
 * class defined below. Each entry adds an id and a read flag to the fields found in
 * FeedbackInfoBean. The outer class is a plain holder, and only the inner entry type declares
 * Serializable.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc : 反馈bean类
 */

public class FeedbackDetailBean {
    /**
     * resultCode : 1
     * resultMessage : success
     * code : 200
     */

    private int resultCode;
    private String resultMessage;
    private int code;
    /**
     * The element type is a non-static inner class, so each element keeps a reference to the
     * FeedbackDetailBean that created it.
     */
    private List<FeedbackListBean> data;

    public int getCode() {
        return code;
    }

    public List<FeedbackListBean> getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<FeedbackListBean> data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Non-static inner class: new instances need an enclosing FeedbackDetailBean, written
     * outer.new FeedbackListBean(). It declares Serializable with no serialVersionUID, so the JVM
     * derives one from the class shape, and any change to the fields changes that value.
     */
    public class FeedbackListBean implements Serializable {
        /**
         * id : 8ac9260a637780c001639e2eb4f65295
         * feedbackQuestionTextContent : 3/13测试
         * feedbackDateFinalString : 2018-3-13 13:24:8
         * isReaded : 1
         * isDeal : 0
         */

        private String id;
        /**
         * feedbackQuestionImagesPath has no key in the sample above, so it stays null when the
         * source omits it; it is one String and is not parsed here.
         */
        private String feedbackQuestionImagesPath;
        private String feedbackQuestionTextContent;
        private String feedbackDateFinalString;
        /**
         * isReaded and isDeal are int flags with no bounds check, so the 0 and 1 seen in the
         * sample are not enforced.
         */
        private int isReaded;
        private int isDeal;
        /**
         * createUserLoginName is also absent from the sample keys and stays null when the source
         * omits it.
         */
        private String createUserLoginName;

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

        public String getId() {
            return id;
        }

        public int getIsDeal() {
            return isDeal;
        }

        public int getIsReaded() {
            return isReaded;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDeal(int isDeal) {
            this.isDeal = isDeal;
        }

        public void setIsReaded(int isReaded) {
            this.isReaded = isReaded;
        }
    }
}
