/*
 * Describes one page of study history: a flag for whether another page follows, the page size and
 * a list of StudyHistoryItemBean groups. hasNextPage is a primitive boolean, so an unset flag
 * reads as false.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class StudyHistoryBean {
    private boolean hasNextPage;

    private int pageSize;

    private List<StudyHistoryItemBean> result;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<StudyHistoryItemBean> getResult() {
        return result;
    }

    public void setResult(List<StudyHistoryItemBean> result) {
        this.result = result;
    }
}
