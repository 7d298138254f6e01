/*
 * Click listener that finishes StudyHistoryActivity, which removes it from the back stack.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

class StudyHistoryBackListener implements View.OnClickListener {
    final StudyHistoryActivity activity;

    StudyHistoryBackListener(StudyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
