/*
 * Shows every course of the logged-in user in a list and lets a drop-down menu narrow it by
 * subject. initViews wires the back, filter and item listeners, then posts two requests with the
 * stored userId: one for the subject names used as filter options, one for the courses themselves.
 * showResult installs a fresh adapter holding the full list, and onItemSelected rebuilds
 * filteredCourses from courseResult and hands it to that adapter.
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
import com.teltevex.xunzhitu_stu.adapter.CourseProgressAdapter;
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

public class AllSubjectsKnowledgePointActivity extends BaseActivity implements
		OnDropDownItemSelectedListener {

	private ListView listView;
	// 进行筛选
	TextView rightButton;
	/**
	 * Full server result that onItemSelected filters; once the adapter exists, this must already
	 * hold the course list, because a selection reads its data directly.
	 */
	ReturnResult<List<CourseInfoBean>> courseResult;
	// 后台返回的科目
	ArrayList<String> subjectNames = new ArrayList<String>();

	DropDownMenu subjectPicker = null;
	// 根据条件筛选出来的课程
	List<CourseInfoBean> filteredCourses = new ArrayList<CourseInfoBean>();
	/**
	 * Stays null until showResult runs, and onItemSelected treats that null as "courses not shown
	 * yet".
	 */
	private CourseProgressAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allkp);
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
		// 返回事件
		findViewById(R.id.top_back).setOnClickListener(
				new AllSubjectsKpBackClickListener(this));
		// 标题
		TextView centerText = (TextView) findViewById(R.id.center_text);
		centerText.setText("全部课程");

		listView = (ListView) findViewById(R.id.all_secondlevel_list);

		rightButton = (TextView) findViewById(R.id.right_button);
		rightButton.setOnClickListener(new AllSubjectsKpFilterClickListener(this));

		listView.setOnItemClickListener(new AllSubjectsKpItemClickListener(this));

		// 查询用户所上的课列表，做为筛选条件
		loadSubjects(this);

		// 加载用户所有课的接口
		loadCourses(this);

	}

	/**
	 * 访问接口，获取所有知识点
	 * 
	 * @param context
	 */
	private void loadCourses(Context context) {
		// Only the online branch shows the loading dialog; offline, a toast appears and no request
		// is made. A missing userId is sent as the empty string.
		if (NetworkUtils.isNetworkConnected(context)){
			LoadingDialog.showLoading(context);
			Map<String, String> params = new HashMap<String, String>();
			SharedPreferences prefs = getSharedPreferences(
					"xunzhitu_stu",
					android.content.Context.MODE_PRIVATE);
			String userId = prefs.getString("userId", "");
			params.put("userId", userId);
			HttpManager.getInstance().post(
					ApiUrls.allSubjectsKpUrl,
					params, new AllSubjectsKpCourseCallback(this, context));
		}
		else{
			ToastUtils.showToast(context, "网络无连接!", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 展示结果
	 * 
	 * @param result
	 */
	void showResult(ReturnResult<List<CourseInfoBean>> result) {
		// Every call replaces any earlier adapter, and filteredCourses is reset to the whole list,
		// so a new result always starts unfiltered.
		adapter = new CourseProgressAdapter(this);
		adapter.setCourses(result.getData());
		filteredCourses.clear();
		filteredCourses.addAll(result.getData());
		listView.setAdapter(adapter);
	}

	/**
	 * 查询用户所上的课列表，做为筛选条件
	 * 
	 * @param context
	 */
	final void loadSubjects(Context context) {
		// Unlike loadCourses, this request shows no loading dialog, and its offline message comes
		// from a string resource.
		if (NetworkUtils.isNetworkConnected(context)) {
			Map<String, String> params = new HashMap<String, String>();
			SharedPreferences prefs = getSharedPreferences(
					"xunzhitu_stu",
					android.content.Context.MODE_PRIVATE);
			String userId = prefs.getString("userId", "");
			params.put("userId", userId);
			HttpManager.getInstance().post(
					ApiUrls.subjectConditionFilterUrl, params,
					new AllSubjectsKpFilterCallback(this, context));

		} else {
			ToastUtils.showToast(context, getResources().getString(R.string.connectionError),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onItemSelected(int pos) {
		// Until the courses have been shown (not yet loaded, or failed) there is nothing to filter.
		if (adapter == null)
			return;
		filteredCourses.clear();
		// Keeps the courses whose subject name equals the selected name exactly; pos indexes
		// subjectNames, so it must lie within that list.
		for (int i = 0; i < courseResult.getData().size(); i++) {
			if (subjectNames.get(pos).equals(
					courseResult.getData().get(i).getSubjectName())) {
				filteredCourses.add(courseResult.getData().get(i));
			}
		}
		// When nothing matches, the whole list is shown instead of an empty one. Example: names
		// [Math, English] and courses in Math, Math and Physics; pos 0 keeps the two Math courses,
		// while pos 1 matches nothing, so all three are shown.
		if (filteredCourses.size() == 0) {
			filteredCourses.addAll(courseResult.getData());
		}
		if (adapter != null)
			adapter.setCourses(filteredCourses);
	}
}
