/*
 * Finishes a QQ login once the server has answered. On code 1 it saves the openId, takes the first
 * returned user as current user, and fills profile fields from the QQ user info. It then either
 * opens the grade popup or posts message 4 to the UI handler. Other codes toast the server message
 * and close the loading dialog.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.User;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.CodeConverter;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginCallback implements ResponseListener {

	final LoginActivity activity;
	final String openId;
	final JSONObject userInfo;

	QqLoginCallback(LoginActivity activity, String openId, JSONObject userInfo) {
		this.activity = activity;
		this.openId = openId;
		this.userInfo = userInfo;
	}

	@Override
	public void onSuccess(String result) {

		ReturnResult<List<User>> returnResult = JsonParser.parseReturnResultList(
				result, User.class);

		if (returnResult.getCode() == 1) {

			activity.preferencesEditor.putString("openId", openId);

			// The openId is committed before the profile is merged, so it is stored even if a QQ
			// field fails to parse.
			activity.preferencesEditor.commit();
			List<User> users = returnResult.getData();
			activity.currentUser = users.get(0);
			try {

				if (userInfo.has("nickname")) {
					// The QQ nickname is used only when the server user has no real name.
					if (activity.currentUser.getRealName() == null)
						activity.currentUser.setRealName(userInfo
								.getString("nickname"));
				}
				// A missing server icon falls back to the QQ avatar URL as it is. A present icon
				// is a file name, so it gets the resource base and userHeadImage/ prefix.
				if (activity.currentUser.getIcon() == null
						&& userInfo.has("figureurl_qq_2")) {
					activity.currentUser.setIcon(userInfo
							.getString("figureurl_qq_2"));
				} else if (activity.currentUser.getIcon() != null) {
					activity.currentUser
							.setIcon(ApiUrls.resourceUrl
									+ "userHeadImage/"
									+ activity.currentUser.getIcon());
				}
				// The QQ gender, when present, always overwrites the server value after conversion
				// by CodeConverter.
				if (userInfo.has("gender")) {
					activity.currentUser.setSex(CodeConverter
							.genderToCode(userInfo.getString("gender")));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A null or empty grade id closes the loading dialog and asks for a grade instead of
			// continuing.
			if (activity.currentUser.getGradeId() == null
					|| activity.currentUser.getGradeId().equals(null)
					|| activity.currentUser.getGradeId().equals("")) {
				LoadingDialog.dismissLoading();
				activity.showGradePopup();
			} else {
				activity.uiHandler.sendEmptyMessage(4);
			}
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
