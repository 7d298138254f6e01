/*
 * Handles the account-login reply. On code 1 the first returned user becomes the activity's
 * current user, its icon name is turned into a full URL, and message 0 is posted to the UI
 * handler. Otherwise the server message is toasted and the loading dialog is closed.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.User;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

class LoginUserCallback implements ResponseListener {

	final LoginActivity activity;

	LoginUserCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {

		ReturnResult<List<User>> returnResult = JsonParser
				.parseReturnResultList(result, User.class);

		if (returnResult.getCode() == 1) {

			List<User> users = returnResult.getData();
			activity.currentUser = users.get(0);
			// The icon becomes resourceUrl + "userHeadImage/" + name, so a stored name a.png ends
			// up as the resource base followed by userHeadImage/a.png.
			activity.currentUser.setIcon(ApiUrls.resourceUrl + "userHeadImage/"
					+ activity.currentUser.getIcon());
			activity.uiHandler.sendEmptyMessage(0);

		} else {
			ToastUtils.showToast(activity, returnResult.getResultMessage(),
					Toast.LENGTH_SHORT);
			LoadingDialog.dismissLoading();
		}
	}

	@Override
	public void onFailure(String error) {
		LoadingDialog.dismissLoading();
	}
}
