package com.teltevex.xunzhitu_stu.view;

/**
 * Pull-up load-more callback of CusListView, called when a far enough pull is released.
 */
public interface DismissCallback {
    void onLoadMore();
}
