/*
 * Receives the course-list response for AllSubjectsActivity. On a reply it closes the loading
 * dialog and parses the JSON into a result holding CourseInfoBean items. With a code of 1 it asks
 * the activity to show the courses; with any other code it toasts the server's message. On a
 * network failure it toasts the generic service-error string and closes the dialog.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

/**
 * 课程展示数据接口回调
 */
class AllSubjectsCourseCallback implements ResponseListener {

    AllSubjectsCourseCallback(AllSubjectsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    private final Context context;
    private final AllSubjectsActivity activity;

    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        // The parsed result is kept on the activity's courseResult field, not in a local, so code
        // in the activity can reuse it after this callback returns.
        activity.courseResult = JsonParser.parseReturnResultList(response, CourseInfoBean.class);
        if (activity.courseResult.getCode() == 1) {
            activity.showCourses(activity.courseResult);
        } else {
            ToastUtils.showToast(context, activity.courseResult.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    public void onFailure(String error) {
        ToastUtils.showToast(context, activity.getResources().getString(R.string.service_error_try_in_3_minutes), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
