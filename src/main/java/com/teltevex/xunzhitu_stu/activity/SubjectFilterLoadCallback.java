package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.SubjectFilterBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

/**
 * Fills the subject filter names. "全部" always comes first, so group name i+1 matches
 * subjectFilters entry i.
 */
class SubjectFilterLoadCallback implements ResponseListener{
    final StudyHistoryActivity activity;
    final Context context;

    SubjectFilterLoadCallback(StudyHistoryActivity activity,Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(String json) {
        ReturnResult result = JsonParser.parseReturnResultList(json, SubjectFilterBean.class);
        if (result.getCode() == 1) {
            activity.subjectFilters = (List<SubjectFilterBean>)result.getData();
            // groupNames is appended to and never cleared, so each successful call adds its
            // entries after any existing ones.
            activity.groupNames.add("全部");
            for (int i = 0;i<((List<SubjectFilterBean>)result.getData()).size();i++){
                activity.groupNames.add(((List<SubjectFilterBean>)result.getData()).get(i).getSubjectName());
            }

        } else {
            ToastUtils.showToast(context, result.getResultMessage(), Toast.LENGTH_SHORT);
        }
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onFailure(String error) {
        ToastUtils.showToast(context, activity.getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
