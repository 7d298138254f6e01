/*
 * Forwards SMSSDK results for the password-retrieve screen to the activity's handler. A completed
 * code submission sends message 4, which swaps the phone layout for the code layout. Every failure
 * sends message 5 with a Chinese text chosen from the error's status, which the handler shows as a
 * toast after re-enabling the button and phone field.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import org.json.JSONObject;

class RetrievePwdSmsEventHandler extends EventHandler {
    final RetrievePWDActivity activity;

    RetrievePwdSmsEventHandler(RetrievePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        // 界面更新交给 Handler 处理
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
                // Other completed events, including a completed code request, send nothing.
                activity.handler.sendEmptyMessage(4);
            }
        } else {
            // On failure, data is a Throwable whose message is a JSON object; any other failure (a
            // network error, say) is caught and reported with the generic "验证失败" text.
            try {
                Throwable t = (Throwable) data;
                t.printStackTrace();
                JSONObject object = new JSONObject(t.getMessage());
                // A missing status reads as 0, which matches no branch and yields 验证失败.
                int status = object.optInt("status");

                // The pooled Message is already targeted at this handler, so sendMessage below
                // delivers what 5 together with the chosen text.
                Message msg = activity.handler.obtainMessage();
                msg.what = 5;

                if (status == 466) {
                    msg.obj = "校验的验证码为空";
                } else if (status == 467) {
                    msg.obj = "校验验证码请求频繁";
                } else if (status == 468) {
                    msg.obj = "需要校验的验证码错误";
                } else if (status == 462) {
                    msg.obj = "每分钟发送次数超限";
                } else if (status == 472) {
                    msg.obj = "客户端请求发送短信验证过于频繁";
                } else if (status == 477) {
                    msg.obj = "当前手机号发送短信的数量超过限额";
                } else {
                    msg.obj = "验证失败";
                }
                activity.handler.sendMessage(msg);
            } catch (Exception e) {
                activity.handler.obtainMessage(5, "验证失败").sendToTarget();
            }
        }
    }
}
