/*
 * Single no-argument callback used to signal a refresh request.
 */
package com.teltevex.xunzhitu_stu.view;

/**
 * 刷新回掉函数
 */
public interface RefreshCallback {
    void onRefresh();
}
