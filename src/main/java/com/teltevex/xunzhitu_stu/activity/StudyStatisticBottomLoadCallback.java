/*
 * Receives the lower statistics section for StudyStatisticActivity. The parsed result is stored in
 * the activity's bottomResult before the code is checked, and StudyStatisticItemClickListener
 * later reads its textbook list from there. Code 1 renders it through showBottomStatistics, and
 * any other code toasts the server message. The dialog is dismissed first on success and last on
 * failure, after a connection-error toast.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.StudyStatisticBottomBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class StudyStatisticBottomLoadCallback implements ResponseListener {
    final Context context;
    final StudyStatisticActivity activity;

    StudyStatisticBottomLoadCallback(StudyStatisticActivity activity,Context context) {
        this.activity = activity;
        this.context=context;
    }

    @Override
    public void onSuccess(String json) {
        LoadingDialog.dismissLoading();
        activity.bottomResult = JsonParser.parseReturnResult(json, StudyStatisticBottomBean.class);
        if (activity.bottomResult.getCode() == 1) {
            activity.showBottomStatistics(activity.bottomResult);
        } else {
            ToastUtils.showToast(activity, activity.bottomResult.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showToast(context, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
