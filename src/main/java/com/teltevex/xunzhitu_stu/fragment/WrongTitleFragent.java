/*
 * Loads a subject list from errorSubjectListUrl into a grid, and a tap on a subject opens
 * ErrorBookWebActivity with that subject's id. loadSubjects posts userId with
 * WrongTitleFragmentListener as the callback, and isLoading guards it so overlapping calls send
 * one request. It runs when the page becomes visible or is created visible. A receiver for
 * "error_refresh" broadcasts is registered in onCreate and unregistered in onDestroy.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.ErrorBookWebActivity;
import com.teltevex.xunzhitu_stu.adapter.SubjectListAdapter;
import com.teltevex.xunzhitu_stu.bean.SubjectBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.view.ForbidSlideGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题
 */
public class WrongTitleFragent extends Fragment implements OnItemClickListener{
	private SharedPreferences prefs;
	SubjectListAdapter gridAdapter;
	/**
	 * onItemClick indexes this by grid position, so it must be filled in the grid's order before
	 * any item can be tapped.
	 */
	List<SubjectBean.SubjectItem> subjectItems;
	ForbidSlideGridView subjectGrid;
	/**
	 * loadSubjects sets this before posting and skips while it is true, so calls made before it is
	 * cleared send nothing.
	 */
	Boolean isLoading = false;
	TextView emptyText;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getActivity().getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
		prefs.edit();
		// Registered in onCreate to pair with the unregister in onDestroy, so the receiver lives
		// as long as the fragment.
		registerRefreshReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View main = inflater.inflate(R.layout.fragment_wrong, null, false);
		bindViews(main);
		// The pager makes its first page visible before creating it, so that page loads here.
		if(getUserVisibleHint())
			loadSubjects();
		return main;
	}
	/**
	 * 绑定界面上的控件
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		emptyText = (TextView)view.findViewById(R.id.empty_view);
		ScrollView scrollView = (ScrollView)view.findViewById(R.id.main_view);
		subjectGrid = (ForbidSlideGridView)view.findViewById(R.id.subject_grid);
		subjectGrid.setOnItemClickListener(this);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		gridAdapter = new SubjectListAdapter(getActivity());
	} 
	/**
	 * 加载学科列表
	 */
	public void loadSubjects(){
		// Needs both a connection and no request in flight; otherwise the call does nothing.
		if(AppUtils.isNetworkAvailable(getActivity())&&!isLoading){
			isLoading = true;
			String userid = prefs.getString("userId", null);
			Map<String,String> params = new HashMap<String, String>();
			params.put("userId", userid);
			HttpManager.getInstance().post(ApiUrls.errorSubjectListUrl, params, new WrongTitleFragmentListener(this));
		}			
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(getActivity(),ErrorBookWebActivity.class);
		intent.putExtra("SubjectId",subjectItems.get(position).getSubjectId());
		startActivity(intent);
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// prefs is null until onCreate has run; a page made visible before that loads in onCreateView.
		if(isVisibleToUser&&prefs!=null)
			loadSubjects();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from the same activity that registered the receiver in onCreate.
		if(errorRefreshReceiver!=null)
			getActivity().unregisterReceiver(errorRefreshReceiver);
	}
	/**
	 * Initialised together with the fragment object, so it already exists when onCreate registers
	 * it.
	 */
	private BroadcastReceiver errorRefreshReceiver = new WrongTitleReceiver(this);
	/**
	 * 注册错题刷新广播接收器
	 */
	public void registerRefreshReceiver(){
		IntentFilter refreshFilter = new IntentFilter();
		// Only broadcasts with the action error_refresh reach the receiver.
		refreshFilter.addAction("error_refresh");
		getActivity().registerReceiver(errorRefreshReceiver, refreshFilter);
	}
	@Override
	public void onPause() {
		super.onPause();
		// The page name matches onPageStart in onResume so the analytics page events pair up.
		MobclickAgent.onPageEnd("WrongTitleFragment");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WrongTitleFragment");
		
	}
}
