/*
 * Closes the owning AllSubjectsActivity when the attached view is clicked, by calling finish on
 * the activity held since construction.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

class AllSubjectsBackClickListener implements View.OnClickListener {
    final AllSubjectsActivity activity;

    AllSubjectsBackClickListener(AllSubjectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
