/*
 * Shows or hides the filter drop-down on each click, building it on the first click and reusing it
 * afterwards.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

import com.teltevex.xunzhitu_stu.view.DropDownMenu;

class KnowledgePointDialogListener implements View.OnClickListener {
    final KnowledgePointStatisticActivity activity;

    KnowledgePointDialogListener(KnowledgePointStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The menu is created once, anchored to filterButton with filterNames as its options, and
        // the activity receives the item selections.
        if (activity.filterDialog == null) {
            activity.filterDialog = new DropDownMenu(activity,
                    activity.filterButton, activity.filterNames);
            activity.filterDialog.setOnItemSelectedListener(activity);
        }
        // toggle opens the menu if it is closed and closes it if it is open.
        activity.filterDialog.toggle();
    }
}
