/*
 * Describes how well the knowledge points of one chapter are mastered. It holds per-point entries,
 * per-level counts, a total count and a flag for whether another page follows.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.List;

//学科下某章所有知识点掌握情况和各个掌握等级知识点数
public class SubjectKPMasterInfoBean {
    private boolean hasNextPage;
    private List<KPMasterLevelBean> knowledgePointsMasterINfo;
    private List<MasterLevelKPNum> knowledgePointsMasterNum;

    /**
     * Kept on its own rather than counted from the lists, so it need not equal the size of
     * knowledgePointsMasterINfo. It is 0 when never set.
     */
    private int totalKnowledgePointsCount;
    public List<KPMasterLevelBean> getKnowledgePointsMasterINfo() {
        return knowledgePointsMasterINfo;
    }

    public List<MasterLevelKPNum> getKnowledgePointsMasterNum() {
        return knowledgePointsMasterNum;
    }

    public int getTotalKnowledgePointsCount() {
        return totalKnowledgePointsCount;
    }

    /**
     * Boolean getter named after the field, hence isHasNextPage. It returns false by default.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setKnowledgePointsMasterINfo(List<KPMasterLevelBean> knowledgePointsMasterINfo) {
        this.knowledgePointsMasterINfo = knowledgePointsMasterINfo;
    }

    public void setKnowledgePointsMasterNum(List<MasterLevelKPNum> knowledgePointsMasterNum) {
        this.knowledgePointsMasterNum = knowledgePointsMasterNum;
    }

    public void setTotalKnowledgePointsCount(int totalKnowledgePointsCount) {
        this.totalKnowledgePointsCount = totalKnowledgePointsCount;
    }

}
