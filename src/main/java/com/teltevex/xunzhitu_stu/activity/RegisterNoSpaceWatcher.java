/*
 * Keeps the user-name field free of leading and trailing whitespace. After each change it enables
 * the register button only when the grade, user name and password are all filled.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterNoSpaceWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterNoSpaceWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        if (!"".equals(str)) {
            if (str.trim().length() != str.length()) {
                // This setText re-enters the watcher; that second pass sees trimmed text and
                // leaves it alone. The cursor goes to the end of the trimmed text, so " bob" gives
                // position 3.
                activity.userNameInput.setText(str.trim());
                activity.userNameInput.setSelection(str.trim().length());
            }
        }
        if (activity.gradeInput.length() == 0
                || activity.userNameInput.length() == 0
                || activity.passwordInput.length() == 0) {
            activity.setRegisterEnabled(false);
        } else {
            activity.setRegisterEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
