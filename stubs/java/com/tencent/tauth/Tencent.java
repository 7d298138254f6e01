// Stands in for the QQ sign-in SDK's client (com.tencent.tauth.Tencent). QQ sign-in is an
// outside sign-in service and is not rebuilt: this is a plain stand-in that lets the app's code
// run. login() completes at once, on the main looper, for one stand-in QQ account whose open id
// and nickname a test may change (accountOpenId, accountNickname).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    /** Open id of the stand-in QQ account that login() signs in. */
    public static String accountOpenId = "STANDIN0QQ0OPENID000000000000001";
    /** Nickname of the stand-in QQ account, as UserInfo.getUserInfo() reports it. */
    public static String accountNickname = "QQ测试用户";

    /** Lifetime in seconds of the access token that login() hands out. */
    private static final long TOKEN_LIFETIME_SECONDS = 90L * 24 * 3600;

    private String accessToken;
    private long expiresAtMillis;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The stand-in login opens no activity, so there is never a result to hand on here; the
     * listener given to login() already has it.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
    }

    /** Signs the stand-in account in: the listener gets access_token, expires_in and openid. */
    public void login(Activity activity, String scope, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            response.put("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
            response.put("openid", accountOpenId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new CompleteTask(listener, response));
    }

    public boolean isSessionValid() {
        return getQQToken().isSessionValid();
    }

    public QQToken getQQToken() {
        return new QQToken(accessToken, openId, expiresAtMillis);
    }

    public String getOpenId() {
        return openId;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAtMillis = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** Hands a finished result to a listener on the main looper. */
    private static class CompleteTask implements Runnable {
        private final IUiListener listener;
        private final Object response;

        CompleteTask(IUiListener listener, Object response) {
            this.listener = listener;
            this.response = response;
        }

        @Override
        public void run() {
            listener.onComplete(response);
        }
    }
}
