/*
 * Groups a list of DayStudyHistoryItemBean entries under one dateStr, which is kept as plain text
 * and never parsed here; the list stays null until set.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

public class StudyHistoryItemBean {
    private String dateStr;

    private List<DayStudyHistoryItemBean> dayDataList;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public List<DayStudyHistoryItemBean> getDayDataList() {
        return dayDataList;
    }

    public void setDayDataList(List<DayStudyHistoryItemBean> dayDataList) {
        this.dayDataList = dayDataList;
    }
}
