/*
 * Filters the verification-code field on every change. It trims surrounding whitespace and drops a
 * trailing character flagged by ChineseCharChecker. It then enables the next button only when both
 * the phone and code fields are non-empty.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltevex.xunzhitu_stu.utils.ChineseCharChecker;

class RetrievePwdCodeWatcher implements TextWatcher {
    final RetrievePWDActivity activity;

    RetrievePwdCodeWatcher(RetrievePWDActivity activity) {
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
            // The trimmed string is compared with the raw text length. For example, "1234 " gives
            // 4 against 5, so the field is reset to "1234" and the cursor is placed after it.
            if (str.trim().length() != s.length()) {
                activity.codeInput.setText(str.trim());
                activity.codeInput.setSelection(activity.codeInput.getText().length());
            }

            char[] chs = str.toCharArray();
            // Only the last character is tested. Calling setText re-enters this watcher, which
            // then re-checks the shortened text.
            if (ChineseCharChecker.isChinese(chs[chs.length - 1])) {
                activity.codeInput.setText(s.subSequence(0, s.length() - 1));
                activity.codeInput
                        .setSelection(activity.codeInput.getText().length());
            }
        }
        // Evaluated on every change, so the next button tracks both fields, including when one of
        // them is cleared.
        if (activity.phoneInput.length() == 0
                || activity.codeInput.length() == 0) {
            activity.setNextButtonEnabled(false);
        } else {
            activity.setNextButtonEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
