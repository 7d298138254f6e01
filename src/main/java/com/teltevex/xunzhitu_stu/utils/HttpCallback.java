/*
 * Bridges an xUtils request callback to ResponseListener: the result, cast to String, or the
 * error's message goes to HttpManager, which reposts it to the main thread. Cancellation and
 * completion are ignored.
 */
package com.teltevex.xunzhitu_stu.utils;

import org.xutils.common.Callback;

class HttpCallback implements Callback.CommonCallback {
  final HttpManager client;
  final ResponseListener listener;

  HttpCallback(HttpManager client, ResponseListener listener) {
    this.client = client;
    this.listener = listener;
  }

  @Override public void onSuccess(Object result) {
    handleResult((String) result);
  }

  public void handleResult(String result) {
    client.deliverSuccess(result, listener);
  }

  @Override public void onError(Throwable throwable, boolean isOnCallback) {
    client.deliverError(throwable.getMessage(), listener);
  }

  @Override public void onCancelled(Callback.CancelledException e) {
  }

  @Override public void onFinished() {
  }
}
