/*
 * On a tap on a course row, the course's ids and names go to the main screen's current fragment,
 * the first tab is clicked and this screen finishes.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;
import com.teltevex.xunzhitu_stu.fragment.StudyFragment;

/**
 * A course tapped in the list becomes the textbook of the study tab, which is then shown.
 */
class AllSubjectsToBItemClickListener implements AdapterView.OnItemClickListener {
	private final AllSubjectsActivityToB activity;

	AllSubjectsToBItemClickListener(AllSubjectsActivityToB activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The tapped position indexes displayedCourses, so that list must hold the adapter's rows
		// in the same order.
		CourseInfoBean course = activity.displayedCourses.get(position);
		((StudyFragment) MainActivity.instance.getCurrentFragment()).onTextbookSelected(course.getBookId(),
				course.getGradeId(), course.getSubjectId(), course.getVersionId(), course.getGradeName(),
				course.getSubjectName(), course.getVersionName(), true);
		// Clicked after the textbook is set, so the tab opens on the new choice.
		MainActivity.instance.getFirstTabLayout().performClick();
		activity.finish();
	}
}
