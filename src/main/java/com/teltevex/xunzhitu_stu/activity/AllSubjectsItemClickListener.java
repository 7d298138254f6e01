/*
 * Handles a tap on a course in AllSubjectsActivity. It reads the book, grade, subject and version
 * fields of the tapped entry and passes them to the fragment currently shown in MainActivity. It
 * then switches MainActivity to its first tab and closes this activity.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;
import com.teltevex.xunzhitu_stu.fragment.StudyFragment;

class AllSubjectsItemClickListener implements AdapterView.OnItemClickListener {
    AllSubjectsItemClickListener(AllSubjectsActivity activity) {
        this.activity = activity;
    }

    private final AllSubjectsActivity activity;

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes filteredCourses, so that list must be the one backing the list view's
        // adapter.
        CourseInfoBean courseInfoBean = activity.filteredCourses.get(position);
        String bookId = courseInfoBean.getBookId();
        String gradeId = courseInfoBean.getGradeId();
        String subjectId = courseInfoBean.getSubjectId();
        String versionId = courseInfoBean.getVersionId();
        String gradeName = courseInfoBean.getGradeName();
        // The next call casts MainActivity's current fragment to StudyFragment, so a StudyFragment
        // must be showing when a course is tapped.
        String subjectName = courseInfoBean.getSubjectName();
        ((StudyFragment) MainActivity.instance.getCurrentFragment()).onTextbookSelected(bookId, gradeId, subjectId, versionId, gradeName, subjectName, courseInfoBean.getVersionName(), true);
        MainActivity.instance.getFirstTabLayout().performClick();
        activity.finish();
    }
}
