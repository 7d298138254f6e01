// Stands in for the QQ SDK's user profile request (com.tencent.connect.UserInfo). QQ sign-in is
// not rebuilt: a plain stand-in that answers, on the main looper, with the stand-in account's
// profile (Tencent.accountNickname) while the token's session is valid, else with an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (token == null || !token.isSessionValid()) {
            mainHandler.post(new ResultTask(listener, null, new UiError("QQ session is not valid")));
            return;
        }
        JSONObject profile = new JSONObject();
        try {
            profile.put("nickname", Tencent.accountNickname);
            // The stand-in account has no picture.
            profile.put("figureurl_qq_2", "");
            profile.put("gender", "男");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new ResultTask(listener, profile, null));
    }

    /** Hands the profile, or the error when there is no profile, to a listener. */
    private static class ResultTask implements Runnable {
        private final IUiListener listener;
        private final JSONObject profile;
        private final UiError error;

        ResultTask(IUiListener listener, JSONObject profile, UiError error) {
            this.listener = listener;
            this.profile = profile;
            this.error = error;
        }

        @Override
        public void run() {
            if (profile != null) {
                listener.onComplete(profile);
            } else {
                listener.onError(error);
            }
        }
    }
}
