/*
 * Lets the user change their display name. The trimmed input is checked with ChineseCharChecker
 * and toast messages, then posted with the stored userId while a loading dialog shows. The reply
 * goes to EditNameResponseHandler, which receives the new name. The field's hint shows the stored
 * "realName".
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.ChineseCharChecker;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class EditNameActivity extends BaseActivity implements View.OnClickListener {

	SharedPreferences.Editor preferencesEditor;
	private EditText nameEdit;
	private SharedPreferences preferences;

	/**
	 * Shows a toast for each failure and returns true only for a non-empty name that passes
	 * ChineseCharChecker.
	 */
	public boolean isValidName(String name) {
		if ("".equals(name)) {
			ToastUtils.showToast(this, "姓名不能为空", Toast.LENGTH_SHORT);
		} else if (!ChineseCharChecker.isValidUserName(name)) {
			ToastUtils.showToast(this, "姓名应为2~16位数字/字母/汉字", Toast.LENGTH_SHORT);
		} else {
			return true;
		}
		return false;
	}

	public void submitName(final String name) {

		// When offline, nothing is sent and no message is shown here.
		if (AppUtils.isNetworkAvailable(this)) {

			LoadingDialog.showLoading(this);

			// Defaults to null, so a missing userId is put into the request as null.
			String userId = preferences.getString("userId", null);
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", userId);
			map.put("userName", name);
			HttpManager.getInstance().post(ApiUrls.modifyUserInfoUrl, map, new EditNameResponseHandler(this, name));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_edit_name_clear:
			nameEdit.setText(null);
			return;
		case R.id.iv_edit_name_back:
			finish();
			return;
		case R.id.tvNext:
			// Trimmed first, so a name made only of spaces counts as empty.
			String name = nameEdit.getText().toString().trim();
			if (isValidName(name)) {
				submitName(name);
			}
		// The tvNext case falls through to here, and this case only returns.
		case R.id.title_layout:
			return;
		default:
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_name);

		preferences = getSharedPreferences("xunzhitu_stu", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		findViewById(R.id.iv_edit_name_clear).setOnClickListener(this);
		findViewById(R.id.iv_edit_name_back).setOnClickListener(this);
		findViewById(R.id.tvNext).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.et_edit_name);
		findViewById(R.id.title_layout).setOnClickListener(this);
		// Shows the stored real name as a hint only, so an untouched field submits an empty string
		// and fails validation.
		nameEdit.setHint(preferences.getString("realName", null));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

}
