/*
 * Requests the next course page when the list view asks for more. With a network it advances
 * pageNumber and loads that page; without one it only ends the loading state.
 */
package com.teltevex.xunzhitu_stu.activity;

import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.view.DismissCallback;

class CourseListLoadMoreListener implements DismissCallback {
    CourseListLoadMoreListener(CourseListActivity activity) {
        this.activity = activity;
    }

    private final CourseListActivity activity;

    public void onLoadMore() {
        if (AppUtils.isNetworkAvailable(activity)) {
            // The page number is raised before the request; CourseListCallback lowers it again if
            // the load fails.
            activity.pageNumber++;
            activity.loadCourses(String.valueOf(activity.pageNumber));
        } else {
            activity.listView.onLoadComplete();
        }
    }
}
