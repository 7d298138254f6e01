/*
 * Fills the subject names of AllSubjectsActivityToB from the server's reply, parsed as a list of
 * SubjectFilterBean in the reply envelope. Entries are appended to the activity's shared
 * subjectNames list, which this handler never clears.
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

/**
 * The subject filter's options: "全部" first, then the subjects of the user's courses.
 */
class SubjectListResponseHandler implements ResponseListener {
	private final AllSubjectsActivityToB activity;
	private final Context context;

	SubjectListResponseHandler(AllSubjectsActivityToB activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(String response) {
		ReturnResult<List<SubjectFilterBean>> result = JsonParser.parseReturnResultList(response, SubjectFilterBean.class);
		// Only code 1 reads getData; any other code leaves the list untouched and shows the
		// server's message.
		if (result.getCode() == 1) {
			// The catch-all entry goes first, so the subject at data index i lands at list index i
			// + 1.
			activity.subjectNames.add("全部");
			for (SubjectFilterBean subject : result.getData()) {
				activity.subjectNames.add(subject.getSubjectName());
			}
		} else {
			ToastUtils.showToast(context, result.getResultMessage(), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * A network failure leaves the list as it was and shows nothing.
	 */
	@Override
	public void onFailure(String msg) {
	}
}
