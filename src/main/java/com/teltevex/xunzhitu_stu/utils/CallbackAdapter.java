/*
 * Adapts an xUtils CommonCallback to the app's RequestCallback, forwarding success, error messages
 * and cancellation, while onFinished does nothing.
 */
package com.teltevex.xunzhitu_stu.utils;

import org.xutils.common.Callback;

/**
 * 将 xUtils 请求结果与错误转交给 RequestCallback
 */
final class CallbackAdapter implements Callback.CommonCallback {

    final RequestCallback callback;

    CallbackAdapter(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelled(Callback.CancelledException ex) {
        this.callback.onCancel();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // getMessage may be null, so onError can receive null.
        this.callback.onError(ex.getMessage());
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(Object result) {
        deliverResult((String) result);
    }

    public void deliverResult(String result) {
        // A null body is dropped silently, so neither onSuccess nor onError fires for it.
        if (result != null) {
            this.callback.onSuccess(result);
        }
    }
}
