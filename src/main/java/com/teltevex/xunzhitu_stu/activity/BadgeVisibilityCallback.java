/*
 * Reads the integer code of a main-screen server reply and uses it to show or hide the activity's
 * badge icon. If the request itself fails, it shows the shared load-failed notice instead.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class BadgeVisibilityCallback implements ResponseListener {

	final MainActivity activity;

	BadgeVisibilityCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {

		try {
			JSONObject dataJson = new JSONObject(result);
			int code = (Integer) dataJson.opt("code");
			LoadingDialog.dismissLoading();
			// The loading dialog is closed before this choice. Code 0 hides the badge, and any
			// other value, for example 1, shows it.
			if (code == 0) {
				activity.badgeIcon.setVisibility(View.GONE);
			} else {
				activity.badgeIcon.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(String error) {
		AppUtils.showLoadFailed(activity);
	}

}
