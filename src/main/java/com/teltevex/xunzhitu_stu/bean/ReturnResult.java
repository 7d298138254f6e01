package com.teltevex.xunzhitu_stu.bean;

/**
 * The server's reply envelope: code 1 is success; data holds the payload.
 */
public class ReturnResult<T> {
    private int code;
    private int resultCode;
    private String resultMessage;
    private T data;

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getData() {
        return data;
    }
}
