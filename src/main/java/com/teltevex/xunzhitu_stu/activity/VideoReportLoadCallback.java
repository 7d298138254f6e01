/*
 * Checks the response to a playback report sent from VideoPlayActivity. The data is parsed as a
 * plain Object and ignored, and only a code other than 1 has an effect: a toast of the server
 * message.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class VideoReportLoadCallback implements ResponseListener {
    final Context context;
    final VideoPlayActivity activity;

    VideoReportLoadCallback(VideoPlayActivity activity,Context context) {
        this.activity = activity;
        this.context=context;
    }

    @Override
    public void onSuccess(String json) {
        ReturnResult result = JsonParser.parseReturnResult(json, Object.class);
        if (result.getCode() != 1) {
            ToastUtils.showToast(context, result.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
