/*
 * Handles one page of the paged course list in CourseListActivity. A successful page is appended
 * to the activity's courses and pushed to the adapter, which is attached to the list view only the
 * first time. Every path ends the list view's load-more state. Failures and non-1 codes roll
 * pageNumber back, so the same page is requested again.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.CourseListBean;
import com.teltevex.xunzhitu_stu.bean.CourseListBean.Course;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

/**
 * 课程展示数据接口回调
 */
class CourseListCallback implements ResponseListener {
    CourseListCallback(CourseListActivity activity) {
        this.activity = activity;
    }

    private final CourseListActivity activity;

    public void onFailure(String error) {
        // CourseListLoadMoreListener increments pageNumber before it requests, so undoing the
        // increment here makes the next load-more ask again for the page that just failed: a
        // failed page 3 is retried as page 3.
        activity.pageNumber--;
        activity.listView.onLoadComplete();
        AppUtils.showLoadFailed(activity);
    }

    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        CourseListBean courseListBean = JsonParser.parseCourseList(response);
        if (courseListBean.getCode() == 1) {
            List<Course> list = courseListBean.getData();
            // An empty or null page only shows the no-more-data toast, and pageNumber stays
            // advanced.
            if (list == null || list.size() == 0) {
                ToastUtils.showToast(activity, "没有更多数据", Toast.LENGTH_SHORT);
            } else {
                activity.courses.addAll(list);
                activity.adapter.setData(activity.courses);
                if (activity.listView.getAdapter() == null) {
                    activity.listView.setAdapter(activity.adapter);
                }
                activity.adapter.notifyDataSetChanged();
            }
            activity.listView.onLoadComplete();
            return;
        }
        ToastUtils.showToast(activity, courseListBean.getResultMessage(), Toast.LENGTH_SHORT);
        activity.pageNumber--;
        activity.listView.onLoadComplete();
    }
}
