/*
 * Callback that TreeItemClickListener calls with the tapped node and its position after toggling
 * it.
 */
package com.teltevex.xunzhitu_stu.adapter;

import com.teltevex.xunzhitu_stu.bean.Node;

public interface OnNodeClickListener {
    void onNodeClick(Node node, int position);
}
