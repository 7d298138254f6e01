/*
 * Fills AllSubjectsActivity's subjectNames from the subject-filter response; the filter click
 * listener later turns that list into its drop-down menu. A code of 1 adds 全部 first and then each
 * returned subject name in response order. Any other code toasts the server message and leaves the
 * list as it was.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.SubjectFilterBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

class AllSubjectsFilterCallback implements ResponseListener {
    AllSubjectsFilterCallback(AllSubjectsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    private final Context context;
    private final AllSubjectsActivity activity;

    /**
     * Network failures are ignored, so subjectNames stays empty and the next filter click requests
     * the list again.
     */
    public void onFailure(String error) {
    }

    public void onSuccess(String response) {
        ReturnResult<List<SubjectFilterBean>> returnResult = JsonParser.parseReturnResultList(response, SubjectFilterBean.class);
        if (returnResult.getCode() == 1) {
            activity.subjectNames.add("全部");
            for (int i = 0; i < returnResult.getData().size(); i++) {
                activity.subjectNames.add(returnResult.getData().get(i).getSubjectName());
            }
            return;
        }
        ToastUtils.showToast(context, returnResult.getResultMessage(), Toast.LENGTH_SHORT);
    }
}
