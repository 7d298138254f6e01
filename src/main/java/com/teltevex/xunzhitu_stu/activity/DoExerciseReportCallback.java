/*
 * Receives the study-report response for DoExerciseActivity. A code of 1 stores the parsed
 * StudyReportBean as studyReport, which the knowledge-point click listener later indexes, and
 * shows its related knowledge. Other codes toast the server message.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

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

	public void onFailure(String error) {
		// A network failure toasts the string found under this resource id.
		ToastUtils.showToast(context, activity.getResources().getString(2131296308), Toast.LENGTH_SHORT);
	}

	public void onSuccess(String result) {
		ReturnResult<StudyReportBean> returnResult = JsonParser.parseReturnResult(result, StudyReportBean.class);
		if (returnResult.getCode() == 1) {
			activity.studyReport = returnResult.getData();
			activity.showRelatedKnowledge(activity.studyReport);
		} else {
			ToastUtils.showToast(context, returnResult.getResultMessage(), Toast.LENGTH_SHORT);
		}
	}
}
