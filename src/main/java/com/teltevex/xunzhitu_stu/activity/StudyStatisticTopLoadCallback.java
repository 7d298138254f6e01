/*
 * Receives the upper statistics section for StudyStatisticActivity. The dialog is dismissed before
 * parsing, and the parsed result is kept in the activity's topResult whatever its code. Code 1
 * hands it to showTopStatistics, while other codes toast the server's resultMessage.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.StudyStatisticTopBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class StudyStatisticTopLoadCallback implements ResponseListener {
    final Context context;
    final StudyStatisticActivity activity;

    StudyStatisticTopLoadCallback(StudyStatisticActivity activity,Context context) {
        this.activity = activity;
        this.context=context;
    }

    @Override
    public void onSuccess(String json) {
        LoadingDialog.dismissLoading();
        activity.topResult = JsonParser.parseReturnResult(json, StudyStatisticTopBean.class);
        if (activity.topResult.getCode() == 1) {
            activity.showTopStatistics(activity.topResult);
        } else {
            ToastUtils.showToast(activity, activity.topResult.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String error) {
        // A network failure shows the shared connect_error string, using the context passed at
        // construction rather than the activity.
        ToastUtils.showToast(context, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
