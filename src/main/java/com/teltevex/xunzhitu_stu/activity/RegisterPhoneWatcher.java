/*
 * TextWatcher on the register screen's phone field: it removes surrounding whitespace, drops a
 * trailing Chinese character, and enables the verify button only when both phone and code are
 * filled.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltevex.xunzhitu_stu.utils.ChineseCharChecker;

class RegisterPhoneWatcher implements TextWatcher {

	final RegisterActivity activity;

	RegisterPhoneWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String tmp = s.toString();
		if (!"".equals(tmp)) {
			if (tmp.trim().length() != tmp.length()) {
				// setText calls this watcher again with the trimmed text; the cursor is then put
				// at the end.
				activity.phoneInput.setText(tmp.trim());
				activity.phoneInput.setSelection(activity.phoneInput.getText().length());
			}

			char[] temp = tmp.toCharArray();

			// tmp is non-empty here, so the last index is valid; a number ending in a Chinese
			// character loses that character.
			if (ChineseCharChecker.isChinese(temp[temp.length - 1])) {

				activity.phoneInput.setText(tmp.subSequence(0, tmp.length() - 1));
				activity.phoneInput.setSelection(activity.phoneInput.getText()
						.length());
			}
		}
		// Checked after the edits, so the lengths count the corrected text.
		if (activity.phoneInput.length() != 0 && activity.codeInput.length() != 0)
			activity.setVerifyEnabled(true);
		else
			activity.setVerifyEnabled(false);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
