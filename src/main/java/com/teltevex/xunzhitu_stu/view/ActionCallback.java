package com.teltevex.xunzhitu_stu.view;

/**
 * Single no-argument callback for a cancel action.
 */
public interface ActionCallback {
    void onCancel();
}
