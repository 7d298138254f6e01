/*
 * Trims leading and trailing whitespace from the new-password field as it changes. It then enables
 * the submit button only when both the new-password and confirm fields are non-empty.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RetrievePwdNewPasswordWatcher implements TextWatcher {
    final RetrievePWDActivity activity;

    RetrievePwdNewPasswordWatcher(RetrievePWDActivity activity) {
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
            if (str.trim().length() != s.length()) {
                activity.newPwdInput.setText(str.trim());
                // The cursor goes to the end of the trimmed text, so "abc " leaves it at 3. This
                // setText re-enters the watcher, which then finds nothing to trim.
                activity.newPwdInput.setSelection(str.trim().length());
            }
        }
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
