/*
 * Click listener that closes the analysis screen by finishing its activity.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

class ExerciseAnalysisCloseListener implements View.OnClickListener {
    final ExerciseAnalysis activity;

    ExerciseAnalysisCloseListener(ExerciseAnalysis activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
