package com.teltevex.xunzhitu_stu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node in a tree. Parent and children are set separately, so whoever builds the tree must keep
 * both links in step.
 */
public class NewNode {
    /**
     * Starts empty, so a new node counts as a leaf. Passing null to setChildren makes isLeaf and
     * setExpand throw.
     */
    private List<NewNode> children = new ArrayList();
    private String cid;
    private String fatherId;
    private String hasQuestions;
    private String hasVedio;
    private int icon;
    public int level;
    private String masterStatus;
    private String name;
    private String  needBuy;
    private NewNode parent;
    private boolean isExpand = false;

    public NewNode(String cid, String fatherId, String name, String hasQuestions, String hasVedio, String needBuy,String mastStaus) {
        this.cid = cid;
        this.fatherId = fatherId;
        this.name = name;
        this.hasQuestions = hasQuestions;
        this.hasVedio = hasVedio;
        this.needBuy = needBuy;
        this.masterStatus = mastStaus;
    }

    public List<NewNode> getChildren() {
        return this.children;
    }

    public String getHasQuestions() {
        return this.hasQuestions;
    }

    public String getHasVedio() {
        return this.hasVedio;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getId() {
        return this.cid;
    }

    public int getLevel() {
        // Depth is counted up the parent chain, and the level field is never read here. For
        // example, a root is 0 and its grandchild is 2.
        return this.parent == null ? 0 : this.parent.getLevel() + 1;
    }

    public String getMasterStatus() {
        return this.masterStatus;
    }

    public String getName() {
        return this.name;
    }

    public String  getNeedBuy() {
        return this.needBuy;
    }

    public NewNode getParent() {
        return this.parent;
    }

    public String getpId() {
        return this.fatherId;
    }

    public boolean isExpand() {
        return this.isExpand;
    }

    public boolean isLeaf() {
        return this.children.size() == 0;
    }

    public boolean isParentExpand() {
        // A root has no parent, so this is false for it.
        return this.parent == null ? false : this.parent.isExpand();
    }

    public boolean isRoot() {
        return this.parent == null;
    }

    public void setChildren(List<NewNode> children2) {
        this.children = children2;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Collapsing also collapses every descendant, but expanding opens only this node. So a
        // reopened node shows its children collapsed.
        if (!isExpand) {
            for (NewNode node : this.children) {
                node.setExpand(isExpand);
            }
        }
    }

    public void setHasQuestions(String hasQuestions2) {
        this.hasQuestions = hasQuestions2;
    }

    public void setHasVedio(String hasVedio2) {
        this.hasVedio = hasVedio2;
    }

    public void setIcon(int icon2) {
        this.icon = icon2;
    }

    public void setId(String cid2) {
        this.cid = cid2;
    }

    public void setLevel(int level2) {
        this.level = level2;
    }

    public void setMasterStatus(String masterStatus2) {
        this.masterStatus = masterStatus2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public void setNeedBuy(String needBuy2) {
        this.needBuy = needBuy2;
    }

    public void setParent(NewNode parent2) {
        this.parent = parent2;
    }

    public void setpId(String fatherId2) {
        this.fatherId = fatherId2;
    }
}
