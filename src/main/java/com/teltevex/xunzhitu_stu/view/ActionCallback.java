package com.teltevex.xunzhitu_stu.view;

/**
 * Pull-down refresh callback of CusExpandableListView, called when a far enough pull is released.
 */
public interface ActionCallback {
    void onRefresh();
}
