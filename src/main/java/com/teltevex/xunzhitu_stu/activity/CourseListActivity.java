/*
 * Lists the courses the logged-in user owns, one page at a time. onCreate reads the shared
 * preferences before initViews, because initViews immediately requests page pageNumber (1) through
 * loadCourses, and that call needs the stored userId. A load-more listener on the custom list view
 * triggers further loads, and the back button only closes the activity.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.CourseAdapter;
import com.teltevex.xunzhitu_stu.bean.CourseListBean.Course;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.view.CusListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生所有课程清单
 */
public class CourseListActivity extends BaseActivity implements
		OnClickListener {

	private SharedPreferences prefs;

	// 初识加载条目
	int pageNumber = 1;
	CusListView listView;
	CourseAdapter adapter;
	List<Course> courses = new ArrayList<Course>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list);
		prefs = getSharedPreferences("xunzhitu_stu",
				android.content.Context.MODE_PRIVATE);
		findViewById(R.id.course_list_back).setOnClickListener(this);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟分析
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟分析
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	private void initViews() {
		listView = (CusListView) findViewById(R.id.listView);
		// 课程列表
		adapter = new CourseAdapter(
				this);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);

		loadCourses(String.valueOf(pageNumber));

		listView.setonLoadMoreListener(new CourseListLoadMoreListener(this));

	}

	public void loadCourses(String pageNumber) {
		if (AppUtils.isNetworkAvailable(this)) {
			// If no userId is stored, the map receives a null value for that key, which HashMap
			// accepts. Offline, the method returns without a dialog or toast.
			String userId = prefs.getString("userId", null);
			LoadingDialog.showLoading(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			// The page is sent as startNumber. The parameter hides the field of the same name, so
			// callers must pass the page explicitly.
			params.put("startNumber", pageNumber);
			HttpManager.getInstance().post(
					ApiUrls.userOwnTextBooksUrl,
					params, new CourseListCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; any other id falls through to the default case.
		switch (v.getId()) {
		case R.id.course_list_back:
			finish();
			break;
		default:
			break;
		}
	}
}
