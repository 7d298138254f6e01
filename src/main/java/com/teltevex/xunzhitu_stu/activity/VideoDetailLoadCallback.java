/*
 * Loads the segment list for VideoPlayActivity. Code 1 hands the list to bindVideoList, other
 * codes toast the server message, and network failures toast connect_error. The loading dialog is
 * dismissed after either outcome.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.VideoBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class VideoDetailLoadCallback implements ResponseListener {
    final Context context;
    final VideoPlayActivity activity;

    VideoDetailLoadCallback(VideoPlayActivity activity,Context context) {
        this.activity = activity;
        this.context=context;
    }

    @Override
    public void onSuccess(String json) {
        // videoList is kept because VideoPlayPathRunnable later indexes into its data. A
        // non-1 code still replaces it.
        activity.videoList = JsonParser.parseReturnResultList(json, VideoBean.class);
        if (activity.videoList.getCode() == 1) {
            // bindVideoList receives the same object that is stored in videoList, so both refer to
            // one data list.
            activity.bindVideoList(activity.videoList);
        } else {
            ToastUtils.showToast(context, activity.videoList.getResultMessage(), Toast.LENGTH_SHORT);
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onFailure(String error) {
        // Nothing is assigned on failure, so videoList keeps whatever an earlier call stored.
        ToastUtils.showToast(context, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
