package com.teltevex.xunzhitu_stu.utils;

/**
 * HttpManager calls these on the main thread, at most one per post request.
 */
public interface ResponseListener {
  void onSuccess(String response);

  void onFailure(String msg);
}
