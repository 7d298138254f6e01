/*
 * Builds a flat, depth-first list of Node objects from any beans by reflection. buildNodes reads
 * the fields marked with the TreeNode annotations, links parents and children by comparing ids
 * with parent ids across every pair, and sets icons; buildTree then walks from the root nodes in
 * pre-order, collapsing nodes up to a given depth. getExpandedNodes filters such a list to the
 * nodes for which isRoot or isParentExpand is true and refreshes their icons.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.text.TextUtils;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.Node;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeBuilder {

  public static List<Node> getExpandedNodes(List<Node> nodes) {
    List<Node> expandedNodes = new ArrayList<Node>();
    for (Node n : nodes) {
      if (n.isRoot() || n.isParentExpand()) {
        updateIcon(n);
        expandedNodes.add(n);
      }
    }
    return expandedNodes;
  }

  /**
   * 传入一个数据集合，构造树形集合
   *
   * @param datas list集合
   * @param defaultExpandlevel 不超过该层级的节点设为折叠
   * @param <T> 数据的类型
   * @return 该数据集合的树形集合
   * @throws IllegalAccessException
   */
  public static <T> List<Node> buildTree(List<T> datas, int defaultExpandlevel)
      throws IllegalAccessException {
    List<Node> result = new ArrayList<Node>();
    List<Node> roots = getRootNodes(buildNodes(datas));
    for (Node node : roots) {
      addWithDescendants(result, node, defaultExpandlevel, 1);
    }
    return result;
  }

  private static void addWithDescendants(List<Node> result, Node node, int defaultExpandlevel,
      int currentLevel) {

    result.add(node);
    // Levels count from 1 at the roots: with defaultExpandlevel 2, roots and their children are
    // set collapsed, deeper nodes keep their state, and 0 changes nothing.
    if (defaultExpandlevel >= currentLevel) {
      node.setExpand(false);
    }
    if (node.isLeaf()) {
      return;
    }
    // Pre-order recursion places each node's children right after it, before its next sibling.
    for (int i = 0; i < node.getChildren().size(); i++) {
      addWithDescendants(result, node.getChildren().get(i), defaultExpandlevel, currentLevel + 1);
    }
  }

  private static List<Node> getRootNodes(List<Node> data) {
    List<Node> roots = new ArrayList<Node>();
    for (Node node : data) {
      if (node.isRoot()) {
        roots.add(node);
      }
    }
    return roots;
  }

  private static void updateIcon(Node n) {
    if (n.getChildren().size() > 0 && n.isExpand()) {
      n.setIcon(R.drawable.tree_expand);
    } else if (n.getChildren().size() > 0 && !n.isExpand()) {
      n.setIcon(R.drawable.tree_indent);
    } else {
      n.setIcon(-1);// 不设置icon
    }
  }

  private static <T> List<Node> buildNodes(List<T> data) throws IllegalAccessException {
    //将数据转化为Node
    List<Node> nodes = new ArrayList<Node>();
    Node node = null;
    for (T t : data) {
      String id = null, pid = null, label = null, questions = null, vedio = null, buy = null;
      Class<?> clazz = t.getClass();
      // Only fields declared on the bean's own class are read; annotated fields inherited from a
      // superclass are not found.
      Field[] declaredFields = clazz.getDeclaredFields();
      for (Field field : declaredFields) {
        if (field.getAnnotation(TreeNodeId.class) != null) {
          field.setAccessible(true);
          // id, pid and label are cast, so these fields must be String; the other three go through
          // String.valueOf, where a null value becomes the text "null".
          id = (String) field.get(t);
        }
        if (field.getAnnotation(TreeNodePid.class) != null) {
          field.setAccessible(true);
          pid = (String) field.get(t);
        }
        if (field.getAnnotation(TreeNodeLabel.class) != null) {
          field.setAccessible(true);
          label = (String) field.get(t);
        }
        if (field.getAnnotation(TreeNodeQuestions.class) != null) {
          field.setAccessible(true);
          questions = String.valueOf(field.get(t));
        }
        if (field.getAnnotation(TreeNodeVedio.class) != null) {
          field.setAccessible(true);
          vedio = String.valueOf(field.get(t));
        }
        if (field.getAnnotation(TreeNodeBuy.class) != null) {
          field.setAccessible(true);
          buy = String.valueOf(field.get(t));
        }
        // Stops scanning fields once all six values are non-null; any value not found stays null
        // in the Node.
        if (id != null
            && pid != null
            && label != null
            && questions != null
            && vedio != null
            && buy != null) {
          break;
        }
      }
      node = new Node(id, pid, label, questions, vedio, buy);
      nodes.add(node);
    }
    //建立节点间的父子关系
    for (int i = 0; i < nodes.size(); i++) {
      Node n = nodes.get(i);
      for (int j = i + 1; j < nodes.size(); j++) {
        Node m = nodes.get(j);
        // Each pair is checked once, in both directions: if B (pid "1") follows A (id "1"), the
        // first branch makes B a child of A; in the reverse order the second branch does.
        if (m.getpId().equals(n.getId())) {
          n.getChildren().add(m);
          m.setParent(n);
        } else if (TextUtils.equals(m.getId(), n.getpId())) {
          m.getChildren().add(n);
          n.setParent(m);
        }
      }
    }
    //完成对node的icon设置
    for (Node n : nodes) {
      updateIcon(n);
    }
    return nodes;
  }
}
