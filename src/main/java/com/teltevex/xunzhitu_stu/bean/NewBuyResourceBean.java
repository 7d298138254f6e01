package com.teltevex.xunzhitu_stu.bean;

/**
 * One resource entry. Every field stays null until it is set.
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
     * This is a Boolean object, not a primitive, so it is null until set. Writing if
     * (getSelectFlag()) on an unset entry throws a NullPointerException when it unboxes.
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

    public void setBookIndex(String bookIndex2) {
        this.bookIndex = bookIndex2;
    }

    public void setBookIndexfull(String bookIndexfull2) {
        this.bookIndexfull = bookIndexfull2;
    }

    public void setId(String id2) {
        this.id = id2;
    }

    public void setLearn_stages(String learn_stages2) {
        this.learn_stages = learn_stages2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public void setSelectFlag(Boolean selectFlag2) {
        this.selectFlag = selectFlag2;
    }

    public void setTextBookId(String textBookId2) {
        this.textBookId = textBookId2;
    }

    public void setVolume(String volume2) {
        this.volume = volume2;
    }

    public void setVolumeName(String volumeName2) {
        this.volumeName = volumeName2;
    }
}
