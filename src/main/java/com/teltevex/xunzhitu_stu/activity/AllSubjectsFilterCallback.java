package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;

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

    public void onFailure(String arg0) {
    }

    public void onSuccess(String obj) {
        ReturnResult returnResult = JsonParser.parseReturnResultList(obj, SubjectFilterBean.class);
        if (returnResult.getCode() == 1) {
            activity.subjectNames.add("全部");
            for (int i = 0; i < ((List<SubjectFilterBean>) returnResult.getData()).size(); i++) {
                activity.subjectNames.add(((List<SubjectFilterBean>) returnResult.getData()).get(i).getSubjectName());
            }
            return;
        }
        ToastUtils.showToast(context, returnResult.getResultMessage(), 0);
    }
}
