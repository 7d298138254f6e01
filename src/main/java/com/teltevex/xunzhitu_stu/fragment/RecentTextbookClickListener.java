/*
 * Opens a recent textbook from the report screen: the tapped position indexes the report's
 * recent-textbook list, its ids and names go to StudyFragment.onTextbookSelected with needLoading
 * true, then the first tab is clicked.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;

class RecentTextbookClickListener implements AdapterView.OnItemClickListener{
	final ReportFragment owner;
	RecentTextbookClickListener(ReportFragment owner){
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CourseInfoBean course = owner.reportResult.getData().getRecentTextbooks().get(position);
		// Works only while MainActivity's current fragment is a StudyFragment; otherwise the cast
		// throws.
		StudyFragment studyFrag = (StudyFragment)MainActivity.instance.getCurrentFragment();
		studyFrag.onTextbookSelected(course.getBookId(), course.getGradeId(), course.getSubjectId(), course.getVersionId(), course.getGradeName(), course.getSubjectName(), course.getVersionName(),true);
		MainActivity.instance.getFirstTabLayout().performClick();
	}
	
}
