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
 * Fills the subject filter names. "全部" always comes first, so subject name i+1 matches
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
        ReturnResult<List<SubjectFilterBean>> result = JsonParser.parseReturnResultList(json, SubjectFilterBean.class);
        if (result.getCode() == 1) {
            activity.subjectFilters = result.getData();
            // subjectNames is appended to and never cleared, so each successful call adds its
            // entries after any existing ones.
            activity.subjectNames.add("全部");
            for (int i = 0;i<result.getData().size();i++){
                activity.subjectNames.add(result.getData().get(i).getSubjectName());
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
