/*
 * Handles the reply to the daily-activity post made by BaseActivity. On result code 1 it stores
 * today's date under the user id, so later stops on the same day skip the upload. Any other code
 * shows the server's message as a toast. Transport failures leave the stored date unchanged, so
 * the upload is tried again.
 */
package com.teltevex.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class LastSyncCallback implements ResponseListener {

	final BaseActivity activity;

	final String userId;

	/**
	 * The formatter BaseActivity passed in, so the stored string has the same yyyy-MM-dd shape
	 * that onStop compares against.
	 */
	final SimpleDateFormat sdf;

	final Context context;

	LastSyncCallback(BaseActivity activity, String userId,
			SimpleDateFormat sdf, Context context) {
		this.activity = activity;
		this.userId = userId;
		this.sdf = sdf;
		this.context = context;
	}

	@Override
	public void onSuccess(String result) {
		ReturnResult<Object> returnResult = JsonParser
				.parseReturnResult(result,
						Object.class);
		if (returnResult.getCode() == 1) {
			SharedPreferences.Editor editor = BaseActivity.share
					.edit();
			editor.putString(userId,
					sdf.format(new Date()));
			editor.commit();
		} else {
			ToastUtils.showToast(context,
					returnResult.getResultMessage(),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(String errorMsg) {
	}
}
