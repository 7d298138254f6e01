/*
 * Consumes every group click in StudyHistoryActivity's expandable history list by returning true.
 * ExpandableListView then treats the click as handled, so its built-in expand and collapse
 * toggling is skipped.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.ExpandableListView;

class StudyHistoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final StudyHistoryActivity activity;

    StudyHistoryGroupClickListener(StudyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true; // This way the expander cannot be collapsed

    }
}
