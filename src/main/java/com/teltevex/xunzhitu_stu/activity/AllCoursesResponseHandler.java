/*
 * Response listener for the request for all of the user's courses. Either outcome first dismisses
 * the loading dialog. A reply is parsed into a list result kept on the activity: code 1 shows the
 * courses, any other code toasts the server's message, and a failed request toasts a fixed string
 * resource.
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
 * All courses of the user: kept in courseResult and shown, or the server's message.
 */
class AllCoursesResponseHandler implements ResponseListener {
	private final AllSubjectsActivityToB activity;
	private final Context context;

	AllCoursesResponseHandler(AllSubjectsActivityToB activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(String response) {
		LoadingDialog.dismissLoading();
		// Stored even when the code is not 1, so the field always holds the last parsed reply.
		activity.courseResult = JsonParser.parseReturnResultList(response, CourseInfoBean.class);
		if (activity.courseResult.getCode() == 1) {
			activity.showCourses(activity.courseResult);
		} else {
			ToastUtils.showToast(context, activity.courseResult.getResultMessage(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(String msg) {
		LoadingDialog.dismissLoading();
		ToastUtils.showToast(context, activity.getResources().getString(R.string.service_error_try_in_3_minutes), Toast.LENGTH_SHORT);
	}
}
