package com.teltevex.xunzhitu_stu.bean;

/**
 * Carries one resource record as mutable strings: ids, book index fields, learning stage, name and
 * volume data, plus a selection flag. It has only getters and setters, with no checks or
 * conversion, and every field starts null.
 */
public class NewBuyResourceBean {
    /**
     * bookIndex
     */
    private String bookIndex;
    /**
     * bookIndexfull
     */
    private String bookIndexfull;
    /**
     * id
     */
    private String id;
    /**
     * learn_stages
     */
    private String learn_stages;
    private String name;
    /**
     * A boxed Boolean, so it starts null rather than false; using it directly in a condition
     * before setSelectFlag is called throws NullPointerException on unboxing.
     */
    private Boolean selectFlag;
    /**
     * textBookId
     */
    private String textBookId;
    /**
     * volume
     */
    private String volume;
    /**
     * volumeName
     */
    private String volumeName;

    public String getBookIndex() {
        return this.bookIndex;
    }

    public String getBookIndexfull() {
        return this.bookIndexfull;
    }

    public String getId() {
        return this.id;
    }

    public String getLearn_stages() {
        return this.learn_stages;
    }

    public String getName() {
        return this.name;
    }

    /**
     * May return null, so callers should compare with Boolean.TRUE.equals rather than unbox the
     * result.
     */
    public Boolean getSelectFlag() {
        return this.selectFlag;
    }

    public String getTextBookId() {
        return this.textBookId;
    }

    public String getVolume() {
        return this.volume;
    }

    public String getVolumeName() {
        return this.volumeName;
    }

    public void setBookIndex(String bookIndex) {
        this.bookIndex = bookIndex;
    }

    public void setBookIndexfull(String bookIndexfull) {
        this.bookIndexfull = bookIndexfull;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLearn_stages(String learn_stages) {
        this.learn_stages = learn_stages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectFlag(Boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    public void setTextBookId(String textBookId) {
        this.textBookId = textBookId;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }
}
