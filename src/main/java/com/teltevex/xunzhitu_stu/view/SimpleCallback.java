package com.teltevex.xunzhitu_stu.view;

/**
 * Single no-argument callback for a confirm action.
 */
public interface SimpleCallback {
    void onConfirm();
}
