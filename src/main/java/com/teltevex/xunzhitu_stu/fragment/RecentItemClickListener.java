/*
 * Reacts to a tap in ReportFragmentToB's recent-course list. It hands the tapped course's book,
 * grade, subject and version ids and names to the current StudyFragment, then clicks the first
 * tab.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;

/**
 * A recent course becomes the textbook of the study tab, which is then shown.
 */
class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final ReportFragmentToB fragment;

    RecentItemClickListener(ReportFragmentToB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes getRecentTextbooks of the report that ReportCallbackToB stored, so the
        // list must show those courses in that order.
        CourseInfoBean course = fragment.reportResult.getData().getRecentTextbooks().get(position);
        // The cast requires MainActivity's current fragment to be a StudyFragment; any other
        // fragment throws ClassCastException.
        StudyFragment study = (StudyFragment) MainActivity.instance.getCurrentFragment();
        study.onTextbookSelected(course.getBookId(), course.getGradeId(), course.getSubjectId(), course.getVersionId(),
                course.getGradeName(), course.getSubjectName(), course.getVersionName(), true);
        MainActivity.instance.getFirstTabLayout().performClick();
    }
}
