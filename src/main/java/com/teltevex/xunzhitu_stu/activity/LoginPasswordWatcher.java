/*
 * Cleans the password field as it is typed and keeps the login button enabled only while both the
 * account and password fields are non-empty.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltevex.xunzhitu_stu.utils.ChineseCharChecker;

class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String temp = s.toString();
        if (!"".equals(temp)) {
            if (temp.trim().length() != temp.length()) {
                // setText here triggers this watcher again with the trimmed text, and the caret is
                // moved to the end because setText resets it.
                activity.passwordInput.setText(temp.trim());
                activity.passwordInput.setSelection(activity.passwordInput.getText().length());
            }
            char[] temps = temp.toCharArray();
            // Only the last character is checked: if isChinese accepts it, it is removed, so "abX"
            // becomes "ab".
            if (ChineseCharChecker.isChinese(temps[temps.length - 1])) {
                activity.passwordInput.setText(temp.subSequence(0, temp.length() - 1));
                activity.passwordInput.setSelection(activity.passwordInput.getText().length());
            }
        }
        // Both fields are read after the edits above, so the button state matches the final text.
        if (activity.userNameInput.length() != 0 && activity.passwordInput.length() != 0) {
            activity.setLoginButtonState(true);
        } else {
            activity.setLoginButtonState(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


}
