/*
 * Lets a signed-in user change their password. One text watcher on all three fields tints the
 * submit label blue once each field is non-empty. A submit click checks the old password against
 * the stored "userPwd", the new one with ChineseCharChecker.isValidPassword, and the confirmation
 * against the new one, stopping at the first failure. Only when all three pass does updatePassword
 * post the userId and new password, passing the password on to a PassWordCallback.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.TextView;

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

public class PassWordActivity extends BaseActivity implements View.OnClickListener,
		TextWatcher {
	private SharedPreferences preferences;
	private EditText oldPasswordInput, newPasswordInput, confirmInput;
	private TextView submitView;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		preferences = getSharedPreferences("xunzhitu_stu",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
		this.findViewById(R.id.back_img).setOnClickListener(this);
		oldPasswordInput = (EditText) this.findViewById(R.id.old_password_input);
		newPasswordInput = (EditText) this.findViewById(R.id.new_password_input);
		confirmInput = (EditText) this.findViewById(R.id.confirm_input);
		submitView = (TextView) this.findViewById(R.id.submit_btn);
		submitView.setOnClickListener(this);
		oldPasswordInput.addTextChangedListener(this);
		newPasswordInput.addTextChangedListener(this);
		confirmInput.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Rereads all three fields, whichever one changed, so s is not used; the text is trimmed, so
	 * spaces alone leave the label grey.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String old = oldPasswordInput.getText().toString().trim();
		String newP = newPasswordInput.getText().toString().trim();
		String confirm = confirmInput.getText().toString().trim();
		if (!TextUtils.isEmpty(old) && !TextUtils.isEmpty(newP)
				&& !TextUtils.isEmpty(confirm)) {
			// The colour is only a hint: the label stays clickable and onClick repeats its own
			// checks.
			submitView.setTextColor(Color.parseColor("#267fea"));
		} else {
			submitView.setTextColor(Color.parseColor("#CCCCCC"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// If no password was stored, getString yields null and the equals check below fails
			// for any input.
			String savedPassword = preferences.getString("userPwd", null);
			String oldP = oldPasswordInput.getText().toString().trim();
			String newP = newPasswordInput.getText().toString().trim();
			// The confirmation is not trimmed, so it must match the trimmed new password exactly;
			// once that check passes it equals newP, so sending it sends the new password.
			String confirm = confirmInput.getText().toString();
			// Each failed check clears only the fields involved and breaks out of the switch
			// before any request is made.
			if (!oldP.equals(savedPassword)) {
				oldPasswordInput.setText(null);
				ToastUtils.showToast(this,
						getResources().getString(R.string.old_pwd_error), Toast.LENGTH_SHORT);
				break;
			}
			if (!ChineseCharChecker.isValidPassword(newP)) {
				newPasswordInput.setText(null);
				confirmInput.setText(null);
				newPasswordInput.setFocusable(true);
				ToastUtils.showToast(this,
						getResources()
								.getString(R.string.new_pwd_tip_password),
						Toast.LENGTH_SHORT);
				break;
			}
			if (!newP.equals(confirm)) {
				confirmInput.setText(null);
				confirmInput.setFocusable(true);
				ToastUtils.showToast(this,
						getResources().getString(R.string.new_pwd_tip_confirm),
						Toast.LENGTH_SHORT);
				break;
			}
			updatePassword(confirm);
			break;
		case R.id.back_img:
			finish();
			break;
		}
	}

	/**
	 * Without a network the method returns with no request, dialog or message.
	 */
	public void updatePassword(String password) {
		if (AppUtils.isNetworkAvailable(this)) {
			String id = preferences.getString("userId", null);
			LoadingDialog.showLoading(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", id);
			params.put("userPassword", password);
			HttpManager.getInstance().post(ApiUrls.modifyUserInfoUrl, params,
					new PassWordCallback(this, password));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	/**
	 * Starts analytics page timing, which onPause ends under the same class name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}
}
