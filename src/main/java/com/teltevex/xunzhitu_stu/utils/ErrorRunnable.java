/*
 * Delivers a failure message to the listener's onFailure when run; HttpManager posts it to the
 * main thread, and a null listener makes it do nothing.
 */
package com.teltevex.xunzhitu_stu.utils;

class ErrorRunnable implements Runnable {
  final HttpManager client;
  final ResponseListener listener;
  final String message;

  ErrorRunnable(HttpManager client, ResponseListener listener, String message) {
    this.client = client;
    this.listener = listener;
    this.message = message;
  }

  @Override public void run() {
    if (listener != null) {
      listener.onFailure(message);
    }
  }
}
