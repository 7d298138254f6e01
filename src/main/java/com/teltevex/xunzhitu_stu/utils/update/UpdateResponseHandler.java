/*
 * Turns the update-check reply into a handler message. An empty patchUri posts UPDATE_NONEED after
 * one second, and so does a reply that is not JSON, lacks that key, or comes from a failed
 * request. A non-empty patchUri is posted at once as UPDATE_AVAILABLE, with the URI in obj.
 */
package com.teltevex.xunzhitu_stu.utils.update;

import android.os.Message;

import com.teltevex.xunzhitu_stu.utils.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseHandler implements ResponseListener {

    final UpdateCheckTask updateTask;

    UpdateResponseHandler(UpdateCheckTask updateTask){
        this.updateTask = updateTask;
    }

    @Override
    public void onSuccess(String responseString) {
        try {
            JSONObject json = new JSONObject(responseString);
            // getString throws JSONException when the key is absent, so a reply without patchUri
            // is handled by the catch below, the same as a failed request.
            String patchUri = json.getString("patchUri");
            if(patchUri.equals("")) // 没有可用的补丁
                UpdateManager.handler.sendEmptyMessageDelayed(UpdateManager.UPDATE_NONEED,1000); // 延迟一秒再处理
            else {
                Message msg = new Message();
                msg.obj = patchUri;
                msg.what = UpdateManager.UPDATE_AVAILABLE;
                UpdateManager.handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UpdateManager.handler.sendEmptyMessageDelayed(UpdateManager.UPDATE_NONEED,1000); // 同请求失败
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        UpdateManager.handler.sendEmptyMessageDelayed(UpdateManager.UPDATE_NONEED,1000); // 延迟一秒再处理
    }
}
