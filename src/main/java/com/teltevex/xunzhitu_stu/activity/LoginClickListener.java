/*
 * Handles taps in the grade picker. Tapping an option restores the previous option's colours,
 * highlights the new one and enables the confirm button. Tapping close_picker while the popup is
 * showing submits the chosen grade's code, dismisses the popup and disables confirm again.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.CodeConverter;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_picker:
                if ((activity.gradePopup != null) && (activity.gradePopup.isShowing())) {
                    // The chosen option's label is turned into a grade code before submission, so
                    // an option must have been tapped first.
                    activity.submitGrade(CodeConverter.gradeToCode(activity.selectedTextView.getText().toString()));
                    activity.gradePopup.restoreAndDismiss();
                    activity.gradePopup.getCloseButton().setEnabled(false);
                    // Confirm is disabled and restyled so the next opening starts with no choice
                    // confirmed.
                    activity.gradePopup.getCloseButton().setBackgroundResource(2130837522);
                }
                break;
            default:
                // Null on the first pick, when there is no earlier option to reset.
                if (activity.selectedTextView != null) {
                    activity.selectedTextView.setTextColor(activity.getResources().getColor(2131099672));
                    activity.selectedTextView.setBackgroundResource(2130837668);
                }
                v.setBackgroundColor(activity.getResources().getColor(2131099665));
                // The tapped view becomes the selection, so every option view must be a TextView.
                activity.selectedTextView = (TextView) v;
                activity.selectedTextView.setTextColor(activity.getResources().getColor(2131099682));
                // Picking any option enables confirm. gradePopup must already exist here.
                activity.gradePopup.getCloseButton().setEnabled(true);
                activity.gradePopup.getCloseButton().setBackgroundResource(2130837531);
                break;
        }
    }
}
