package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

import com.teltevex.xunzhitu_stu.view.DropDownMenu;

class StudyHistoryFilterClickListener implements View.OnClickListener {
    final StudyHistoryActivity activity;

    StudyHistoryFilterClickListener(StudyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 首次点击时创建下拉菜单
        if (activity.filterDialog == null) {
            // With no subjects the menu is not built: they are requested again, and the next
            // click checks again.
            if (activity.subjectNames.size() == 0) {
                activity.fetchSubjects(activity);
                return;
            }
            activity.filterDialog = new DropDownMenu(activity, activity.filterButton,
                    activity.subjectNames);
            activity.filterDialog.setOnItemSelectedListener(activity);
        }
        // The same menu is reused after creation; each click opens or closes it.
        activity.filterDialog.toggle();
    }
}
