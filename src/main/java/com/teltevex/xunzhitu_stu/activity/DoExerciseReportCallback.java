package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.StudyReportBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class DoExerciseReportCallback implements ResponseListener {
	DoExerciseReportCallback(DoExerciseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	private final Context context;
	private final DoExerciseActivity activity;

	public void onFailure(String arg0) {
		ToastUtils.showToast(context, activity.getResources().getString(2131296308), 0);
	}

	public void onSuccess(String obj) {
		ReturnResult returnResult = JsonParser.parseReturnResult(obj, StudyReportBean.class);
		if (returnResult.getCode() == 1) {
			activity.studyReport = (StudyReportBean) returnResult.getData();
			activity.showRelatedKnowledge(activity.studyReport);
		} else {
			ToastUtils.showToast(context, returnResult.getResultMessage(), 0);
		}
	}
}
