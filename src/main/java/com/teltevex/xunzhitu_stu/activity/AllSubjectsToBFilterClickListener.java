package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

import com.teltevex.xunzhitu_stu.view.DropDownMenu;

/**
 * Opens or closes the subject menu under the action button; until the subjects have come, it asks
 * for them instead.
 */
class AllSubjectsToBFilterClickListener implements View.OnClickListener {
	private final AllSubjectsActivityToB activity;

	AllSubjectsToBFilterClickListener(AllSubjectsActivityToB activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.subjectPicker == null) {
			if (activity.subjectNames.size() == 0) {
				activity.loadSubjects(activity);
				return;
			}
			activity.subjectPicker = new DropDownMenu(activity, activity.actionView, activity.subjectNames);
			activity.subjectPicker.setOnItemSelectedListener(activity);
		}
		activity.subjectPicker.toggle();
	}
}
