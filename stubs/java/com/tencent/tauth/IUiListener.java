// Stands in for the QQ sign-in SDK's result listener (com.tencent.tauth.IUiListener).
// A plain stand-in with the callbacks the app implements.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
