/*
 * Fetches the current user's subject names and course list with two POST requests started one
 * after the other in initViews. Each request sends the userId from share, or an empty string if
 * none is stored, and hands the activity to its own response handler. showCourses installs a new
 * adapter over a received course list. The drop-down callback onItemSelected then swaps the
 * adapter's contents for the courses whose subject name equals the chosen entry of subjectNames.
 * onItemSelected reads the courseResult field rather than the list given to showCourses, so both
 * must hold the same data.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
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

/**
 * Shows every course for the user and lets the action button narrow the list to one subject
 * through onItemSelected.
 */
public class AllSubjectsActivityToB extends BaseActivity implements OnDropDownItemSelectedListener{
	private ListView listView;
	private CourseListAdapter courseAdapter;
	TextView actionView;
	ArrayList<String> subjectNames = new ArrayList<String>();
	DropDownMenu subjectPicker = null;
	ReturnResult<List<CourseInfoBean>> courseResult;
	List<CourseInfoBean> displayedCourses =new ArrayList<CourseInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_b_course_detail);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.rl_top_view_background).setOnClickListener(new AllSubjectsBackListener(this));
		TextView txt = (TextView) findViewById(R.id.tv_top_view_title);
		txt.setText("全部课程");
		listView = (ListView) findViewById(R.id.listView);
		
		actionView = (TextView) findViewById(R.id.tv_top_view_action);
		actionView.setOnClickListener(new AllSubjectsToBFilterClickListener(this));
		// The two requests run independently and may answer in either order; only the course load
		// shows the loading dialog, and onItemSelected stays a no-op until showCourses has run.
		loadSubjects(this);
		loadCourses(this);
		listView.setOnItemClickListener(new AllSubjectsToBItemClickListener(this));
	}
	
	private void loadCourses(Context context) {
		if (NetworkUtils.isNetworkConnected(context)) {
			LoadingDialog.showLoading(context);
			Map<String, String> params = new HashMap<String, String>();
			// A missing userId is not caught here: the request still goes out with an empty
			// string.
			params.put("userId", share.getString("userId", ""));
			HttpManager.getInstance().post(ApiUrls.ALL_COURSES, params,
					new AllCoursesResponseHandler(this, context));
		} else {
			ToastUtils.showToast(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The adapter starts from the full result, while displayedCourses keeps its own copy so that
	 * onItemSelected can clear it without touching courseResult's data.
	 */
	void showCourses(ReturnResult<List<CourseInfoBean>> result) {
		// A new adapter is built on each call, so a repeated load drops any active subject filter
		// and shows the full list again.
		courseAdapter = new CourseListAdapter(this);
		courseAdapter.setCourses(result.getData());
		displayedCourses.clear();
		displayedCourses.addAll(result.getData());
		listView.setAdapter(courseAdapter);
	}

	final void loadSubjects(final Context context) {
		if (NetworkUtils.isNetworkConnected(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", share.getString("userId", ""));
			HttpManager.getInstance().post(ApiUrls.SUBJECTS, params,
					new SubjectListResponseHandler(this, context));
		}
		else {
			ToastUtils.showToast(context, "网络无连接!", Toast.LENGTH_SHORT);
		}
	}

	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());		
	}

	/**
	 * Rebuilds displayedCourses from courseResult on every call, so filters never stack. Until the
	 * courses have been shown (not yet loaded, or failed) it does nothing. It relies on index being
	 * a valid position in subjectNames.
	 */
	@Override
	public void onItemSelected(int index) {		
		if (courseAdapter == null)
			return;
		displayedCourses.clear();
		// Matching is exact string equality on subject name. For example, with subjectNames ["全部",
		// "数学"] and index 1, only courses whose subject name is exactly "数学" are kept, and courses
		// with a null subject name never match.
		for(int i = 0 ; i < courseResult.getData().size() ; i ++)
		{
			if(subjectNames.get(index).equals(courseResult.getData().get(i).getSubjectName()))
			{
				displayedCourses.add(courseResult.getData().get(i));
			}
		}	
		// The entry "全部" normally matches no course and leaves the list empty, so it falls back to
		// every course; if some course's subject name were literally "全部", only those courses
		// would show.
		if(displayedCourses.size() == 0 && subjectNames.get(index).equals("全部"))
		{
			displayedCourses.addAll(courseResult.getData());
		}
		// The adapter is handed displayedCourses itself, the same list object that is cleared and
		// refilled on every selection.
		courseAdapter.setCourses(displayedCourses);
		
	}


}
