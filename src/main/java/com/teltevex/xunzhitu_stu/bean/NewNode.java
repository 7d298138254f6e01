/*
 * A tree node that stores its own id, its parent's id and display fields, plus object links to its
 * parent and children. The ids and the links are set apart, so code building the tree must call
 * setParent and fill the children list itself. Depth and visibility come from the parent chain:
 * getLevel counts ancestors, and isParentExpand reads the parent's flag. Collapsing a node
 * collapses its whole subtree, while expanding touches only that node.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.ArrayList;
import java.util.List;

public class NewNode {
    /**
     * Starts as an empty list, so a new node is a leaf until children are added or setChildren
     * replaces the list.
     */
    private List<NewNode> children = new ArrayList();
    private String cid;
    private String fatherId;
    private String hasQuestions;
    private String hasVedio;
    private int icon;
    /**
     * setLevel writes this field, but getLevel recomputes depth from parent links and does not
     * read it.
     */
    public int level;
    private String masterStatus;
    private String name;
    private String  needBuy;
    private NewNode parent;
    private boolean isExpand = false;

    public NewNode(String cid, String fatherId, String name, String hasQuestions, String hasVedio, String needBuy,String masterStatus) {
        this.cid = cid;
        this.fatherId = fatherId;
        this.name = name;
        this.hasQuestions = hasQuestions;
        this.hasVedio = hasVedio;
        this.needBuy = needBuy;
        this.masterStatus = masterStatus;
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
        // Recursive: a root gives 0, its child 1 and a grandchild 2; a cycle in parent links would
        // recurse until the stack overflows.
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
        // A root has no parent, so it reports false, as if its parent were collapsed.
        return this.parent == null ? false : this.parent.isExpand();
    }

    public boolean isRoot() {
        return this.parent == null;
    }

    public void setChildren(List<NewNode> children) {
        this.children = children;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Collapsing walks every descendant so that no hidden node stays expanded; expanding sets
        // only this node, so its children keep their own state.
        if (!isExpand) {
            for (NewNode node : this.children) {
                node.setExpand(isExpand);
            }
        }
    }

    public void setHasQuestions(String hasQuestions) {
        this.hasQuestions = hasQuestions;
    }

    public void setHasVedio(String hasVedio) {
        this.hasVedio = hasVedio;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(String cid) {
        this.cid = cid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMasterStatus(String masterStatus) {
        this.masterStatus = masterStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedBuy(String needBuy) {
        this.needBuy = needBuy;
    }

    public void setParent(NewNode parent) {
        this.parent = parent;
    }

    public void setpId(String fatherId) {
        this.fatherId = fatherId;
    }
}
