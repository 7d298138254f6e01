package com.teltevex.xunzhitu_stu.view;

/**
 * Pull-up load-more callback of CusExpandableListView, called when a far enough pull is released.
 */
public interface SimpleCallback {
    void onLoadMore();
}
