/*
 * Groups two lists that travel together, FileBean nodes and VolumeBean entries, each stored and
 * returned exactly as given.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class CourseData {
    /**
     * Each FileBean carries its own id and pid, so this flat list can be linked into a hierarchy
     * by matching pid to id.
     */
    private List<FileBean> nodeList;

    private List<VolumeBean> textbookVolumeList;

    public List<FileBean> getNodeList() {
        return nodeList;
    }

    public List<VolumeBean> getTextbookVolumeList() {
        return textbookVolumeList;
    }

    public void setNodeList(List<FileBean> nodeList) {
        this.nodeList = nodeList;
    }

    public void setTextbookVolumeList(List<VolumeBean> textbookVolumeList) {
        this.textbookVolumeList = textbookVolumeList;
    }
}
