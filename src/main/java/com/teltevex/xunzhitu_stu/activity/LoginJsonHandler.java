/*
 * Main-thread handler: message 0 carries a JSON response, which is passed with the open id from
 * the static tencent client to bindQqAccount; other codes are ignored.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class LoginJsonHandler extends Handler {
    final LoginActivity activity;

    LoginJsonHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                JSONObject response = (JSONObject) msg.obj;
                activity.bindQqAccount(LoginActivity.tencent.getOpenId(), response);
                break;
        }
    }
}
