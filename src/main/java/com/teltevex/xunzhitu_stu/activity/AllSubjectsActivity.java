/*
 * Lists the user's courses and lets the list be filtered by subject name. initViews sends two
 * posts at once: one for the subject names behind the drop-down menu and one for the course list,
 * whose callback path reaches showCourses. Choosing a menu entry rebuilds filteredCourses from the
 * full courseResult by matching the chosen subject name, so both responses must have arrived for
 * the filter to work. The back button and list taps use listener classes that are handed this
 * activity.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.CourseListAdapter;
import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.DropDownMenu;
import com.teltevex.xunzhitu_stu.view.OnDropDownItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllSubjectsActivity extends BaseActivity implements
		OnDropDownItemSelectedListener {
	TextView allButton;
	private ListView subjectList;
	private CourseListAdapter courseAdapter;
	/**
	 * Index-aligned with the drop-down entries, because onItemSelected indexes this list directly
	 * with the selected position.
	 */
	ArrayList<String> subjectNames = new ArrayList<String>();
	DropDownMenu subjectPicker = null;
	List<CourseInfoBean> filteredCourses = new ArrayList<CourseInfoBean>();
	/**
	 * The full, unfiltered response. Filtering always starts from this list, never from the
	 * previous filtered result.
	 */
	ReturnResult<List<CourseInfoBean>> courseResult;

	private void initViews() {
		findViewById(R.id.all_subjects_back_btn).setOnClickListener(
				new AllSubjectsBackClickListener(AllSubjectsActivity.this));
		((TextView) findViewById(R.id.all_subjects_header_text)).setText("");
		this.subjectList = (ListView) findViewById(R.id.course_all_list);
		this.allButton = (TextView) findViewById(R.id.select_subject_btn);
		this.allButton
				.setOnClickListener(new AllSubjectsFilterClickListener(this));
		// Neither request waits for the other, so their responses may arrive in either order.
		this.loadSubjects(this);
		this.loadCourses(this);
		subjectList
				.setOnItemClickListener(new AllSubjectsItemClickListener(this));
	}

	private void loadCourses(Context context) {
		if (NetworkUtils.isNetworkConnected(context)) {
			// Only the course request shows the loading dialog.
			LoadingDialog.showLoading(context);
			Map<String, String> params = new HashMap<String, String>();
			SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
			String userId = preferences.getString("userId", "");
			params.put("userId", userId);
			HttpManager.getInstance().post(ApiUrls.allCourseLearnInfoUrl,
					params, new AllSubjectsCourseCallback(this, context));
		} else {
			ToastUtils.showToast(context,
					getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT);
		}
	}

	void showCourses(
			ReturnResult<List<CourseInfoBean>> returnResult) {
		// Each call replaces any earlier adapter, and filteredCourses is reset to the full list.
		this.courseAdapter = new CourseListAdapter(this);
		courseAdapter.setCourses(returnResult.getData());
		filteredCourses.clear();
		filteredCourses.addAll(returnResult.getData());
		subjectList.setAdapter(courseAdapter);
	}

	final void loadSubjects(Context context) {
		// 判断网络连接是否可用
		if (NetworkUtils.isNetworkConnected(context)) {
			Map<String, String> params = new HashMap<String, String>();
			SharedPreferences preferences = this.getSharedPreferences("", Context.MODE_PRIVATE);
			String userId = preferences.getString("userId", "");
			params.put("userId", userId);
			HttpManager.getInstance().post(ApiUrls.subjectConditionFilterUrl,
					params, new AllSubjectsFilterCallback(this, context));
		} else {
			ToastUtils.showToast(context, "",
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onItemSelected(int index) {
		// Until the courses have been shown (not yet loaded, or failed) there is nothing to filter.
		if (courseAdapter == null)
			return;
		filteredCourses.clear();
		// Uses an exact, case-sensitive match on subject name. With subjects [Math, English],
		// choosing index 1 keeps only courses whose subject name is "English".
		for (int i = 0; i < AllSubjectsActivity.this.courseResult.getData()
				.size(); i++) {
			if (subjectNames.get(index).equals(
					courseResult.getData().get(i).getSubjectName())) {
				filteredCourses.add(courseResult.getData().get(i));
			}
		}

		if (filteredCourses.size() == 0 && subjectNames.get(index).equals("")) {
			filteredCourses.addAll(courseResult.getData());
		}
		courseAdapter.setCourses(filteredCourses);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_subjects);
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
}
