// Stands in for the QQ sign-in SDK's error (com.tencent.tauth.UiError).
// A plain stand-in: the app reads only errorDetail.
package com.tencent.tauth;

public class UiError {

    public String errorDetail;

    public UiError(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
