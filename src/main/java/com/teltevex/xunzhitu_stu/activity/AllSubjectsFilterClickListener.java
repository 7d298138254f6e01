/*
 * Opens or closes the subject drop-down on AllSubjectsActivity. It builds the menu lazily, the
 * first time subjectNames holds data, anchors it to allButton and makes the activity the receiver
 * of selections.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

import com.teltevex.xunzhitu_stu.view.DropDownMenu;

class AllSubjectsFilterClickListener implements View.OnClickListener {
    AllSubjectsFilterClickListener(AllSubjectsActivity activity) {
        this.activity = activity;
    }

    private final AllSubjectsActivity activity;

    public void onClick(View view) {
        if (activity.subjectPicker == null) {
            // subject list not loaded yet: request it instead of opening the menu
            if (activity.subjectNames.size() == 0) {
                activity.loadSubjects(activity);
                return;
            }
            // The menu is created at most once and cached in subjectPicker, so later clicks skip
            // both checks.
            activity.subjectPicker = new DropDownMenu(activity, activity.allButton, activity.subjectNames);
            activity.subjectPicker.setOnItemSelectedListener(activity);
        }
        // Each click flips the menu between shown and hidden.
        activity.subjectPicker.toggle();
    }
}
