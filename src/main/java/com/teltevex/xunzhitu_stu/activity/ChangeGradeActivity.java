/*
 * Lets the user pick a school grade from a fixed list of ten rows and submit that row's type code.
 * onCreate reads the stored "USERGRADEID" and the userId, builds the list and preselects the
 * stored code or "1". Each row tap updates selectedGradeType and the adapter's highlight, and the
 * submit button posts grade and userId to CHANGE_GRADE, with ChangeGradeResponseHandler taking the
 * response. selectedGradeType is the only state carried from the list to the submit.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.GradeAdapter;
import com.teltevex.xunzhitu_stu.bean.GradeBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeGradeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	String selectedGradeType;
	/**
	 * Set only by onItemClick, so it stays null when the preselected grade is submitted without a
	 * tap.
	 */
	String selectedGradeName;

	SharedPreferences.Editor prefsEditor;

	private ListView gradeListView;
	private List<GradeBean> gradeList;
	private GradeAdapter gradeAdapter;

	private String userId;

	private String savedGradeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_grade);
		prefsEditor = share.edit();
		userId = UserUtils.getUserId(this);
		// Null when no grade has been stored yet; setupGradeList then falls back to the code "1".
		savedGradeId = share.getString("USERGRADEID", null);
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		gradeListView = (ListView) findViewById(R.id.lv_grade);
		gradeListView.setOnItemClickListener(this);
		setupGradeList(gradeListView);
	}

	/**
	 * Row position must equal list index, because onItemClick reads gradeList.get(position) and the
	 * adapter receives this same list. Reordering entries moves rows, not type codes.
	 */
	private void setupGradeList(ListView view) {
		gradeList = new ArrayList<GradeBean>();
		GradeBean grade1 = new GradeBean();
		grade1.setGreadeName("一年级");
		// Type codes do not follow row order: rows 0–5 carry "9" to "14", row 6 carries "7" and
		// rows 7–9 carry "1" to "3", so tapping position 7 (七年级) submits "1".
		grade1.setGreadeType("9");
		gradeList.add(grade1);

		GradeBean grade2 = new GradeBean();
		grade2.setGreadeName("二年级");
		grade2.setGreadeType("10");
		gradeList.add(grade2);

		GradeBean grade3 = new GradeBean();
		grade3.setGreadeName("三年级");
		grade3.setGreadeType("11");
		gradeList.add(grade3);

		GradeBean grade4 = new GradeBean();
		grade4.setGreadeName("四年级");
		grade4.setGreadeType("12");
		gradeList.add(grade4);

		GradeBean grade5 = new GradeBean();
		grade5.setGreadeName("五年级");
		grade5.setGreadeType("13");
		gradeList.add(grade5);

		GradeBean grade6 = new GradeBean();
		grade6.setGreadeName("六年级");
		grade6.setGreadeType("14");
		gradeList.add(grade6);

		GradeBean grade6FiveFour = new GradeBean();
		grade6FiveFour.setGreadeName("六年级(五四制)");
		grade6FiveFour.setGreadeType("7");
		gradeList.add(grade6FiveFour);

		GradeBean grade7 = new GradeBean();
		grade7.setGreadeName("七年级");
		grade7.setGreadeType("1");
		gradeList.add(grade7);

		GradeBean grade8 = new GradeBean();
		grade8.setGreadeName("八年级");
		grade8.setGreadeType("2");
		gradeList.add(grade8);

		GradeBean grade9 = new GradeBean();
		grade9.setGreadeName("九年级");
		grade9.setGreadeType("3");
		gradeList.add(grade9);

		if (savedGradeId != null) {
			gradeAdapter = new GradeAdapter(this, savedGradeId);
		} else {
			gradeAdapter = new GradeAdapter(this, "1");
		}
		// Uses the same code that was passed to the adapter above, so the preselected highlight
		// and the value submitted without a tap agree.
		selectedGradeType = savedGradeId != null ? savedGradeId : "1";
		gradeAdapter.setGrades(gradeList);
		view.setAdapter(gradeAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_submit:
			submitGrade();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GradeBean bean = gradeList.get(position);
		selectedGradeName = bean.getGreadeName();
		selectedGradeType = bean.getGreadeType();
		// The highlight is updated by type code, the same value that submitGrade will send.
		gradeAdapter.setSelectedGrade(selectedGradeType);
	}

	/**
	 * selectedGradeType starts as the preselected grade and follows each tapped row; it is sent as
	 * the grade parameter.
	 */
	private void submitGrade() {
		// When offline, nothing happens: no request is sent, no loading dialog appears and no
		// message is shown.
		if (AppUtils.isNetworkAvailable(this)) {
			LoadingDialog.showLoading(this);

			Map<String, String> params = new HashMap<String, String>();
			params.put("grade", selectedGradeType);
			params.put("userId", userId);
			HttpManager.getInstance().post(ApiUrls.CHANGE_GRADE, params,
					new ChangeGradeResponseHandler(this));
		}

	}

}
