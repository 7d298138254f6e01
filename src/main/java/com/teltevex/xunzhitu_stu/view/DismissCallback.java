package com.teltevex.xunzhitu_stu.view;

/**
 * Single no-argument callback signalling a dismissal.
 */
public interface DismissCallback {
    void onDismiss();
}
