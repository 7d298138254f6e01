/*
 * Filters the password field on every change. It trims surrounding whitespace and drops a trailing
 * character that ChineseCharChecker flags. It then enables the register button only when the
 * grade, user-name and password fields are all non-empty.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltevex.xunzhitu_stu.utils.ChineseCharChecker;

class RegisterFilterWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterFilterWatcher(RegisterActivity activity) {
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
            // A trimmed length that differs from the raw length means the text has edge
            // whitespace. For example, "ab " (3) against "ab" (2) resets the field to "ab" and
            // moves the cursor to its end.
            if (str.trim().length() != str.length()) {
                activity.passwordInput.setText(str.trim());
                activity.passwordInput.setSelection(activity.passwordInput.getText().length());
            }

            char[] chs = str.toCharArray();
            // Only the last character is tested. Calling setText re-enters this watcher, which
            // then checks the shortened text again.
            if (ChineseCharChecker.isChinese(chs[chs.length - 1])) {
                activity.passwordInput.setText(s.subSequence(0, s.length() - 1));
                activity.passwordInput
                        .setSelection(activity.passwordInput.getText().length());
            }
        }
        // This is recomputed on every change, so the button follows all three fields, not just the
        // one being edited.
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
