/*
 * Filters the confirm-password field on every change. It trims surrounding whitespace and drops a
 * trailing character flagged by ChineseCharChecker. It then enables the submit button only when
 * both the new-password and confirm fields are non-empty.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltevex.xunzhitu_stu.utils.ChineseCharChecker;

class RetrievePwdConfirmWatcher implements TextWatcher {
    final RetrievePWDActivity activity;

    RetrievePwdConfirmWatcher(RetrievePWDActivity activity) {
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
            // A length mismatch means edge whitespace. For example, " pw" (3) against "pw" (2)
            // resets the field to "pw" with the cursor at position 2.
            if (str.trim().length() != s.length()) {
                activity.confirmPwdInput.setText(str.trim());
                activity.confirmPwdInput.setSelection(activity.confirmPwdInput.getText().length());
            }

            char[] chs = str.toCharArray();
            // Only the last character is tested. Calling setText re-enters this watcher, which
            // then re-checks the shortened text and the button state.
            if (ChineseCharChecker.isChinese(chs[chs.length - 1])) {
                activity.confirmPwdInput
                        .setText(s.subSequence(0, s.length() - 1));
                activity.confirmPwdInput.setSelection(activity.confirmPwdInput
                        .getText().length());
            }
        }
        // Checked on every change, so clearing either password field disables submit again.
        if (activity.newPwdInput.length() == 0
                || activity.confirmPwdInput.length() == 0) {
            activity.setSubmitButtonEnabled(false);
        } else {
            activity.setSubmitButtonEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
