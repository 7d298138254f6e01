/*
 * Carries one purchasable resource entry: identifiers, a display name, volume fields and a
 * selection flag. Every field except the flag is text, and the getters and setters do no
 * validation.
 */
package com.teltevex.xunzhitu_stu.bean;

public class BuyResourceBean {
    /**
     * id : 3816
     * learn_stages : 1
     * name : 小数的意义和加减法
     * volume : 1
     * volumeName : 上册
     */

    private String id;
    private String learn_stages;
    private String name;
    /**
     * volume is kept as text even though the sample value is numeric, so compare it as a string or
     * parse it first.
     */
    private String volume;
    private String volumeName;
    /**
     * textBookId is not among the sample keys above, so it stays null when a source supplies only
     * those keys.
     */
    private String textBookId;
    /**
     * Boxed Boolean, so it is null until set; code that unboxes it to boolean must check for null
     * first or it throws NullPointerException.
     */
    private Boolean selectFlag;
    public String getId() {
        return id;
    }

    public String getLearn_stages() {
        return learn_stages;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelectFlag() {
        return selectFlag;
    }

    public String getTextBookId() {
        return textBookId;
    }

    public String getVolume() {
        return volume;
    }

    public String getVolumeName() {
        return volumeName;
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
