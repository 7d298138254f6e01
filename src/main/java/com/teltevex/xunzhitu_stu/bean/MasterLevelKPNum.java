/*
 * Pairs a mastery-degree key, held as a String, with an int value, whereas MapDetail and
 * ModuleData keep masteryDegree as an int, so comparing across them needs a conversion.
 */
package com.teltevex.xunzhitu_stu.bean;

public class MasterLevelKPNum {
    // 掌握程度 键值
    private String masteryDegree;
    // 掌握程度 值
    private int masterInfo;

    public String getMasteryDegree()
    {
        return this.masteryDegree;
    }
    public void setMasteryDegree(String masteryDegree)
    {
        this.masteryDegree = masteryDegree;
    }
    public int getMasterInfo()
    {
        return this.masterInfo;
    }
    public void setMasterInfo(int masterInfo)
    {
        this.masterInfo = masterInfo;
    }

}
