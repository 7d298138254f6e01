/*
 * Submit click handler built on DebouncedClickListener; it calls the base onSingleClick first and
 * then starts one of two login paths.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

import com.teltevex.xunzhitu_stu.utils.DebouncedClickListener;

/**
 * Submit button: password mode calls login(), the other mode submits the trimmed credentials
 * through loginManager.
 */
class LoginSubmitListener extends DebouncedClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        if (activity.passwordLoginMode) {
            activity.login();
        } else {
            // The trimmed values are stored on the activity before being passed to loginManager.
            activity.savedUserName = activity.userNameInput.getText().toString().trim();
            activity.savedPassword = activity.passwordInput.getText().toString().trim();
            activity.loginManager.login(activity.savedUserName, activity.savedPassword);
        }
    }
}
