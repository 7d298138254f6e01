// Stands in for the QQ sign-in SDK's token (com.tencent.connect.auth.QQToken).
// A plain stand-in: the open id and the session's validity at the time it was taken.
package com.tencent.connect.auth;

public class QQToken {

    private final String accessToken;
    private final String openId;
    private final long expiresAtMillis;

    public QQToken(String accessToken, String openId, long expiresAtMillis) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.expiresAtMillis = expiresAtMillis;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null
                && System.currentTimeMillis() < expiresAtMillis;
    }
}
