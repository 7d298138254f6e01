/*
 * Shows a tree as a flat list. setupTree builds all nodes from the sources, derives the expanded
 * ones to show and sets the list's item click listener, so it must run before the list displays
 * anything. Taps go through TreeItemClickListener to toggleNode, which flips a branch and rebuilds
 * the shown nodes. getView indents each row by its level.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.teltevex.xunzhitu_stu.bean.Node;
import com.teltevex.xunzhitu_stu.utils.TreeBuilder;

import java.util.List;

/**
 * Base adapter for a tree shown as a flat list; subclasses only build each row. nodes holds the
 * rows shown and allNodes the tree from buildTree.
 */
public abstract class TreeAdapter<T> extends BaseAdapter {
    protected List<Node> nodes;
    protected List<Node> allNodes;
    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Package-visible so TreeItemClickListener can call it; it may be null.
     */
    OnNodeClickListener listener;

    public TreeAdapter(Context context) {
        this.context = context;
    }

    //子类必须支持
    public abstract View createItemView(Node node, int position, View convertView, ViewGroup parent);

    // 展开或者折叠节点
    public void toggleNode(int position) {
        // Leaves are ignored. A branch's expand flag flips, and the shown list is rebuilt from
        // allNodes so its descendants appear or vanish.
        Node node = nodes.get(position);
        if (node != null) {
            if (!node.isLeaf()) {
                node.setExpand(!node.isExpand());
                nodes = TreeBuilder.getExpandedNodes(allNodes);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = nodes.get(position);
        convertView = createItemView(node, position, convertView, parent);
        // The indent is 30 pixels per level, so level 2 gets 60 on the left; this replaces any
        // padding the row layout set.
        convertView.setPadding(node.getLevel() * 30, 3, 3, 0);
        return convertView;
    }

    /**
     * 设置树 必须要调用这个方法 listview 同样
     *
     * @throws IllegalAccessException
     */
    public void setupTree(ListView mTree, List<T> sources, int defaultExpandLevel) throws IllegalAccessException {
        allNodes = TreeBuilder.buildTree(sources, defaultExpandLevel);
        nodes = TreeBuilder.getExpandedNodes(allNodes);
        // The inflater is created here, so subclasses can build rows only after this call.
        inflater = LayoutInflater.from(context);
        mTree.setOnItemClickListener(new TreeItemClickListener(this));
    }

    public void setNodeClickListener(OnNodeClickListener listener) {
        this.listener = listener;
    }
}
