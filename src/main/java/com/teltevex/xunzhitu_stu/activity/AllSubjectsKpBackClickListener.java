/*
 * Closes AllSubjectsKnowledgePointActivity when the view this listener is attached to is clicked.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

class AllSubjectsKpBackClickListener implements View.OnClickListener {
    AllSubjectsKpBackClickListener(AllSubjectsKnowledgePointActivity activity) {
        this.activity = activity;
    }

    private final AllSubjectsKnowledgePointActivity activity;

    public void onClick(View view) {
        activity.finish();
    }
}
