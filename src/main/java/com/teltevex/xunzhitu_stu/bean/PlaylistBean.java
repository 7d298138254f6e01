/*
 * Wraps a single list of VideoBean entries; the getter returns that list reference and yields null
 * until the setter is called.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class PlaylistBean {
    private List<VideoBean> kpointsInfoAndVideoInfoMap;

    public List<VideoBean> getKpointsInfoAndVideoInfoMap() {
        return kpointsInfoAndVideoInfoMap;
    }

    public void setKpointsInfoAndVideoInfoMap(List<VideoBean> kpointsInfoAndVideoInfoMap) {
        this.kpointsInfoAndVideoInfoMap = kpointsInfoAndVideoInfoMap;
    }
}
