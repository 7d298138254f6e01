/*
 * Singleton front for xUtils HTTP calls. post sends form body parameters with a 5-second connect
 * timeout and routes the outcome through HttpCallback to deliverSuccess or deliverError, which
 * wrap it in a runnable posted on a main-looper Handler, so ResponseListener methods run on the UI
 * thread. download instead hands the caller's callback straight to xUtils, so its callbacks bypass
 * this handler.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求公共类
 */
public class HttpManager {
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
   */
  private static volatile HttpManager instance;
  /**
   * Bound to the main looper, so delivery lands on the UI thread whichever thread made the
   * request.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  private HttpManager() {
  }

  public static HttpManager getInstance() {
    if (instance == null) {
      synchronized (HttpManager.class) {
        if (instance == null) {
          instance = new HttpManager();
        }
      }
    }
    return instance;
  }

  /**
   * 网络请求成功
   */
  final void deliverSuccess(String data, ResponseListener listener) {
    handler.post(new SuccessRunnable(this, listener, data));
  }

  /**
   * 网络请求失败
   */
  final void deliverError(String msg, ResponseListener listener) {
    handler.post(new ErrorRunnable(this, listener, msg));
  }

  /**
   * 下载任务 返回下载任务Cancelable用于控制下载的状态
   *
   * @param url 下载路径
   * @param filePath 文件保存路径
   */
  public <T> Callback.Cancelable download(String url, String filePath,
      Callback.CommonCallback<T> callback) {
    RequestParams requestParams = new RequestParams(url);
    requestParams.setAutoResume(true);
    requestParams.setSaveFilePath(filePath);
    return x.http().get(requestParams, callback);
  }

  //post请求
  public void post(String url, Map<String, String> params, ResponseListener listener) {
    RequestParams requestParams = new RequestParams(url);
    requestParams.setConnectTimeout(5000);
    // A null or empty map sends the request with no body parameters.
    if (params != null && !params.isEmpty()) {
      Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> parameter = iterator.next();
        requestParams.addBodyParameter(parameter.getKey(), parameter.getValue());
      }
    }
    x.http().post(requestParams, new HttpCallback(this, listener));
  }
}
