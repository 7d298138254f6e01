/*
 * Handles clicks in the grade popup. A click on the hint view only closes the popup. A click on
 * any other view is treated as a grade option: the previous selection's default style is restored,
 * the option's text is copied into the grade field, the option is styled as selected and recorded
 * on the popup, and the popup is closed.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;

class RegisterOptionClickListener implements View.OnClickListener {

    /**
     * Holds the option that was selected before this click; it is reloaded from the popup on each
     * option click.
     */
    TextView selectedView;
    final RegisterActivity activity;

    RegisterOptionClickListener(RegisterActivity activity) {
        this.activity = activity;
        selectedView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grade_picker_hint:
                // The hint branch checks for a null popup, but the default branch does not, so
                // option clicks require gradePopup to exist.
                if (activity.gradePopup != null && activity.gradePopup.isShowing()) {
                    activity.gradePopup.restoreAndDismiss();
                }
                break;
            default:
                // 还原上次选中项的样式
                selectedView = activity.gradePopup.getSelectedTextView();
                if (selectedView != null) {
                    selectedView.setTextColor(activity.getResources().getColor(
                            R.color.appBlack));
                    selectedView.setBackgroundResource(R.drawable.dropdown_item_selector);
                }
                // Casting v to TextView means every non-hint view routed to this listener must be
                // a TextView.
                activity.gradeInput.setText(((TextView) v).getText().toString());
                ((TextView) v).setTextColor(activity.getResources().getColor(
                        R.color.appWhite));
                v.setBackgroundColor(activity.getResources()
                        .getColor(R.color.appBlue));
                activity.gradePopup.setSelectedTextView((TextView) v);
                activity.gradePopup.restoreAndDismiss();
                break;
        }
    }
}
