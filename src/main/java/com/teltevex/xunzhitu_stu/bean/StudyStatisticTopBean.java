/*
 * Carries chart data for study statistics at three granularities: day, week and month. Each
 * granularity has a list of points plus a separate proportion string. The outer bean only stores
 * and returns the lists and strings it is given. Each of the three inner classes pairs a string
 * label with an int count. Because the inner classes are not static, every instance belongs to an
 * enclosing StudyStatisticTopBean.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

//用于图表展示的实体
public class StudyStatisticTopBean {
    private List<DayInfo> dayData;
    /**
     * The proportion values are strings, not numbers, and nothing here derives them from the
     * lists, so the two can disagree.
     */
    private String dayProportion;
    private List<MonthInfo> monthData;
    private String monthProportion;
    private List<WeekInfo> weekData;
    private String weekProportion;

    public List<DayInfo> getDayData() {
        return dayData;
    }
    public String getDayProportion() {
        return dayProportion;
    }
    public List<MonthInfo> getMonthData() {
        return monthData;
    }
    public String getMonthProportion() {
        return monthProportion;
    }
    public List<WeekInfo> getWeekData() {
        return weekData;
    }
    public String getWeekProportion() {
        return weekProportion;
    }
    public void setDayData(List<DayInfo> dayData) {
        this.dayData = dayData;
    }
    public void setDayProportion(String dayProportion) {
        this.dayProportion = dayProportion;
    }
    public void setMonthData(List<MonthInfo> monthData) {
        this.monthData = monthData;
    }
    public void setMonthProportion(String monthProportion) {
        this.monthProportion = monthProportion;
    }
    public void setWeekData(List<WeekInfo> weekData) {
        this.weekData = weekData;
    }
    public void setWeekProportion(String weekProportion) {
        this.weekProportion = weekProportion;
    }

    /**
     * One point of the daily series. Its fields are package-private, so code in this package can
     * read them without the getters. num is 0 until set.
     */
    public class DayInfo {
        String dateTime;
        int num;
        public String getDateTime() {
            return dateTime;
        }
        public int getNum() {
            return num;
        }
        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
        public void setNum(int num) {
            this.num = num;
        }

    }

    /**
     * Same shape as DayInfo, with monthNum as the label. A new instance needs an outer bean, as in
     * outer.new MonthInfo(), and the same holds for WeekInfo.
     */
    public class MonthInfo {
        String monthNum;
        int num;
        public String getMonthNum() {
            return monthNum;
        }
        public int getNum() {
            return num;
        }
        public void setMonthNum(String monthNum) {
            this.monthNum = monthNum;
        }
        public void setNum(int num) {
            this.num = num;
        }

    }

    public class WeekInfo {
        int num;
        String weekNum;
        public int getNum() {
            return num;
        }
        public String getWeekNum() {
            return weekNum;
        }
        public void setNum(int num) {
            this.num = num;
        }
        public void setWeekNum(String weekNum) {
            this.weekNum = weekNum;
        }

    }

}
