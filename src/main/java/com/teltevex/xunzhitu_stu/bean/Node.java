/*
 * Builds a tree of named nodes for expand and collapse: each node links up through parent and down
 * through children, while cid and fatherId hold the same relation as ids. The two are kept apart,
 * because setParent, setChildren, setId and setpId each write one field only. Whoever builds the
 * tree must therefore set parent, add the node to the parent's children and set fatherId
 * consistently.
 */
package com.teltevex.xunzhitu_stu.bean;

import java.util.ArrayList;
import java.util.List;

public class Node {
  // 当前的节点级别
  public int level;
  // 默认不展开
  private boolean isExpand = false;

  private int icon;
  // 节点的名字
  private String name;
  private String cid;
  // 父节点的cid
  private String fatherId;
  private String hasVedio;
  private String hasQuestions;
  private String needBuy;
  // 上一层的
  private Node parent;
  // 下一层的所有节点
  private List<Node> children = new ArrayList<>();


  public Node(){
    super();
  }

  public Node(String cid, String fatherId, String name,String hasQuestions,String hasVedio,String needBuy) {
    super();
    this.cid = cid;
    this.fatherId = fatherId;
    this.name = name;
    this.hasQuestions = hasQuestions;
    this.hasVedio = hasVedio;
    this.needBuy = needBuy;

  }

  public List<Node> getChildren() {
    return children;
  }

  public String getHasQuestions() {
    return hasQuestions;
  }

  public String getHasVedio() {
    return hasVedio;
  }

  public int getIcon() {
    return icon;
  }

  public String getId() {
    return cid;
  }

  /**
   * Ignores the level field and counts parent links instead: a root gives 0, its child 1 and a
   * grandchild 2. setLevel only changes the public field and has no effect on this result.
   */
  public int getLevel() {
    return parent == null ? 0 : parent.getLevel() + 1;
  }

  public String getName() {
    return name;
  }

  public String getNeedBuy() {
    return needBuy;
  }

  public Node getParent() {
    return parent;
  }

  // 获取节点的fid
  public String getpId() {
    return fatherId;
  }

  public boolean isExpand() {
    return isExpand;
  }

  public boolean isLeaf() {
    return children.size() == 0;
  }

  public boolean isParentExpand() {
    return parent == null ? false : parent.isExpand();
  }

  public boolean isRoot() {
    return parent == null;
  }

  public void setChildren(List<Node> children) {
    this.children = children;
  }

  // 设置是否展开

  public void setExpand(boolean isExpand) {
    this.isExpand = isExpand;
    // Collapsing cascades to every descendant, but expanding touches only this node. Collapsing A
    // closes its expanded child B and grandchild C, and expanding A again leaves B and C closed.
    if (!isExpand) { // 关闭所有的的
      for (Node node : children) {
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

  public void setName(String name) {
    this.name = name;
  }

  public void setNeedBuy(String needBuy) {
    this.needBuy = needBuy;
  }

  public void setParent(Node parent) {
    this.parent = parent;
  }

  public void setpId(String fatherId) {
    this.fatherId = fatherId;
  }


}
