/*
 * Describes one knowledge point in a textbook: code, name, textbook id, two availability flags and
 * an int flag. The availability flags are Strings, not booleans, so the sample value true arrives
 * as text and must be tested with "true".equals(...) rather than used directly in a condition.
 */
package com.teltevex.xunzhitu_stu.bean;

public class KnowledgePointBean {
    /**
     * isHaveExercise : true
     * isHaveVideo : true
     * isLate : 0
     * kpCode : e390a8c869444647ae5c6ed13b5f6c05
     * kpName : 知识点1
     * textbookId : cd30bfd1fdc8aa2a4d706bebd4f5c5ea
     */

    private String isHaveExercise;
    private String isHaveVideo;
    /**
     * isLate is a primitive int, so an absent value reads as 0, the same as the sample; unlike the
     * two flags above, it is numeric.
     */
    private int isLate;
    private String kpCode;
    private String kpName;
    private String textbookId;

    public String getIsHaveExercise() {
        return isHaveExercise;
    }

    public String getIsHaveVideo() {
        return isHaveVideo;
    }

    public int getIsLate() {
        return isLate;
    }

    public String getKpCode() {
        return kpCode;
    }

    public String getKpName() {
        return kpName;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setIsHaveExercise(String isHaveExercise) {
        this.isHaveExercise = isHaveExercise;
    }

    public void setIsHaveVideo(String isHaveVideo) {
        this.isHaveVideo = isHaveVideo;
    }

    public void setIsLate(int isLate) {
        this.isLate = isLate;
    }

    public void setKpCode(String kpCode) {
        this.kpCode = kpCode;
    }

    public void setKpName(String kpName) {
        this.kpName = kpName;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }
}
