/*
 * Holds a volume's id and display name, both strings stored and returned as given.
 */
package com.teltevex.xunzhitu_stu.bean;

public class VolumeBean {
    private String id;
    private String volumeName;

    public String getId() {
        return id;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }
}
