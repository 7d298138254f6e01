/*
 * Turns a list tap into a tree toggle on its TreeAdapter and then reports the tap.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.teltevex.xunzhitu_stu.bean.Node;

/**
 * 树 的条目监听
 */
class TreeItemClickListener implements AdapterView.OnItemClickListener {
    final TreeAdapter adapter;

    TreeItemClickListener(TreeAdapter treeAdapter) {
        this.adapter = treeAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.toggleNode(position);
        if (adapter.listener != null) {
            // The node is read after toggleNode rebuilt the shown list, at the same position that
            // was tapped.
            adapter.listener.onNodeClick((Node) adapter.nodes.get(position), position);
        }
    }
}
