package com.teltevex.xunzhitu_stu.utils;

/**
 * 请求结果回调
 */
public abstract class RequestCallback {

    /**
     * 成功
     */
    public abstract void onSuccess(String body);

    /**
     * 出错
     */
    public abstract void onError(String errorMsg);


    /**
     * 取消
     */
    public void onCancel() {
    }


}
