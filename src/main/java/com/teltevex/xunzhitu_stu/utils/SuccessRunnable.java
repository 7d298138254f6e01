/*
 * Delivers a response body to the listener's onSuccess when run; HttpManager posts it to the main
 * thread, and a null listener makes it do nothing.
 */
package com.teltevex.xunzhitu_stu.utils;

class SuccessRunnable implements Runnable {
  final HttpManager client;
  final ResponseListener listener;
  final String message;

  SuccessRunnable(HttpManager client, ResponseListener listener, String message) {
    this.client = client;
    this.listener = listener;
    this.message = message;
  }

  @Override public void run() {
    if (listener != null) {
      listener.onSuccess(message);
    }
  }
}
