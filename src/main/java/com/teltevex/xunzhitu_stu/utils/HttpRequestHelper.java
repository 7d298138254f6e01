/*
 * Sends HTTP requests through xUtils with caching disabled, a connect timeout of timeoutMillis and
 * a TLS socket factory built for each request; results reach the caller's RequestCallback through
 * CallbackAdapter. post is the only public entry point. It returns the xUtils Cancelable, or null
 * if no SSLContext could be created, and in that case the callback is never invoked.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.content.Context;

import com.teltevex.xunzhitu_stu.Application.MyApplication;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class HttpRequestHelper {

    /**
     * 30000 ms by default; request reads this on each call, so a change affects only later
     * requests.
     */
    public static int timeoutMillis = (30 * 1000);
    private static SSLContext sslContext = null;

    /**
     * 创建 SSLContext
     */
    private static SSLContext createSslContext(Context appCtx) {
        try {
            // A fresh context is created on every request and also stored in the static field;
            // null key and trust managers make init use the platform defaults.
            sslContext = SSLContext.getInstance("TLS");

            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 发送请求
     */
    private static Callback.Cancelable request(HttpMethod method, RequestParams params, RequestCallback requestCallback) {
        if (params == null) {
            params = new RequestParams();
        }
        params.setCacheMaxAge(0);
        params.setConnectTimeout(timeoutMillis);//超时设置
        SSLContext sslContext = createSslContext(MyApplication.appContext);
        if (sslContext == null) {
            // 没有SSLContext，放弃这次请求
            return null;
        }
        params.setSslSocketFactory(sslContext.getSocketFactory());
        return org.xutils.x.http().request(method, params, new CallbackAdapter(requestCallback));
    }

    /**
     * 发送 post 请求
     */
    public static Callback.Cancelable post(RequestParams params, RequestCallback requestCallback) {
        return request(HttpMethod.POST, params, requestCallback);
    }
}
