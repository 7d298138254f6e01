/*
 * Receives the course-list response for AllSubjectsKnowledgePointActivity. It closes the loading
 * dialog, parses the JSON into CourseInfoBean items and stores the result in the activity's
 * courseResult. With a code of 1 it shows the result; otherwise it toasts the server message.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

/**
 * 课程展示数据接口回调
 */
class AllSubjectsKpCourseCallback implements ResponseListener {
    AllSubjectsKpCourseCallback(AllSubjectsKnowledgePointActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    private final Context context;
    private final AllSubjectsKnowledgePointActivity activity;

    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        activity.courseResult = JsonParser.parseReturnResultList(response, CourseInfoBean.class);
        if (activity.courseResult.getCode() == 1) {
            activity.showResult(activity.courseResult);
        } else {
            ToastUtils.showToast(context, activity.courseResult.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * On a network failure only the loading dialog is closed; the user sees no message.
     */
    public void onFailure(String error) {
        LoadingDialog.dismissLoading();
    }
}
