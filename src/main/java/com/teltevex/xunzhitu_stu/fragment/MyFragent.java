/*
 * Shows the "me" page: menu rows that open the settings, course, feedback, about and user-info
 * screens, plus an avatar and a display name read from the "xunzhitu_stu" preferences. onCreate
 * loads those preferences and takes the handler from the hosting MainActivity, so the fragment
 * only works inside MainActivity. onCreateView binds the views and, if the page is already
 * visible, calls fetchUserInfo, which posts the user id to the feedback-flag endpoint.
 * setUserVisibleHint makes the same call once prefs exists. onActivityResult reacts to result
 * codes: 0 signals the shared handler and fetches again, and 1 redraws the avatar and name from
 * preferences.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.AboutActivity;
import com.teltevex.xunzhitu_stu.activity.CourseListActivity;
import com.teltevex.xunzhitu_stu.activity.FeedbackActivity;
import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.activity.SettingActivity;
import com.teltevex.xunzhitu_stu.activity.UserInfoActivity;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 我
 */
public class MyFragent extends Fragment implements View.OnClickListener {

	private SharedPreferences prefs;

	private TextView nameView;
	private ImageView avatarView;
	ImageView feedbackDot;

	/**
	 * Shared with MainActivity and assigned in onCreate; onActivityResult sends message 0 through
	 * it.
	 */
	private Handler handler;

	private void initViews(View rootView) {

		// 设置
		rootView.findViewById(R.id.my_menu_settings).setOnClickListener(this);
		// 个人资料
		rootView.findViewById(R.id.my_menu_personinfo).setOnClickListener(this);
		// 我的选课
		rootView.findViewById(R.id.my_menu_courses).setOnClickListener(this);
		// 意见与反馈
		rootView.findViewById(R.id.my_menu_feedback).setOnClickListener(this);
		// 关于
		rootView.findViewById(R.id.my_menu_about).setOnClickListener(this);

		// 头像
		feedbackDot = (ImageView)rootView.findViewById(R.id.my_avatar);
		avatarView = (ImageView) rootView.findViewById(R.id.iv_user_image);
		avatarView.setOnClickListener(this);

		// 昵称
		nameView = (TextView)rootView.findViewById(R.id.my_name);

		// These preference reads run during onCreateView, so they depend on onCreate having set
		// prefs.
		String avatarUrl = prefs.getString("icon", null);
		String accountName = prefs.getString("loginName", null);
		String realName = prefs.getString("realName", null);
		
		int loginType = prefs.getInt("loginType",0);
		// A missing loginType reads as 0, so a fresh install still draws an avatar when a URL is
		// stored.
		if(loginType == 0) {
			if (avatarUrl != null){
				AppUtils.displayRoundedImage(avatarView, avatarUrl);
			}
		}

		// realName takes priority over loginName; if both are missing, the name view keeps its
		// layout text.
		if (realName != null) {
			nameView.setText(realName);
		} else if (accountName != null) {
			nameView.setText(accountName);
		}
	}

	public void fetchUserInfo() {

		// With no network nothing is sent and the user is not told.
		if (AppUtils.isNetworkAvailable(getActivity())) {

			String userId = prefs.getString("userId", null);
			Map<String, String> params = new HashMap<>();
			// A missing userId preference puts a null value into the map.
			params.put("userId", userId);
			HttpManager.getInstance().post(ApiUrls.newFeedBackFlagUrl, params, new MyFragentResponseListener(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so it is the returning screen's result
		// that picks the branch.
		switch (resultCode) {
			case 0:
				handler.sendEmptyMessage(0);
				
				fetchUserInfo();
				break;
			case 1:
				String avatarUrl = prefs.getString("icon", null);
				String accountName = prefs.getString("loginName", null);
				int loginType = prefs.getInt("loginType",0);
				String realName = prefs.getString("realName", null);
				// Unlike initViews, a non-zero loginType draws the avatar without checking the URL
				// for null.
				if (loginType == 0) {
					if (avatarUrl != null) {
						AppUtils.displayRoundedImage(avatarView, avatarUrl);
					}
				} else {
					AppUtils.displayRoundedImage(avatarView, avatarUrl);
				}
				if (realName != null) {
					nameView.setText(realName);
				} else if (accountName != null) {
					nameView.setText(accountName);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
   		case R.id.my_menu_settings: // 设置

			intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.my_menu_courses: // 我的选课

			intent = new Intent(getActivity(), CourseListActivity.class);
			startActivity(intent);
			break;
		case R.id.my_menu_feedback: // 意见与反馈

			intent = new Intent(getActivity(), FeedbackActivity.class);
			// Request code 0; the result comes back through onActivityResult.
			startActivityForResult(intent, 0);
			break;
		case R.id.my_menu_about: // 关于

			intent = new Intent(getActivity(), AboutActivity.class);
			intent.putExtra("title", 1);
			startActivity(intent);
			break;
		case R.id.iv_user_image: //个人资料
		case R.id.my_menu_personinfo:

			// The default here is -1, not 0 as elsewhere, so a missing loginType falls through to
			// opening the editor; only loginType 2 is refused with a toast.
			int loginType = prefs.getInt("loginType", -1);
			if (loginType == 2){
				ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.can_not_change_user_info), Toast.LENGTH_SHORT);

			}else {
				intent = new Intent(getActivity(), UserInfoActivity.class);
				startActivityForResult(intent, 1);
			}
			break;
		}
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getActivity().getSharedPreferences("xunzhitu_stu", Activity.MODE_PRIVATE);
		prefs.edit();
		// The cast throws ClassCastException if the host activity is not a MainActivity.
		handler = ((MainActivity) getActivity()).handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_my, null, false);

		initViews(rootView);
		// The pager makes its first page visible before creating it, so that page loads here.
		if (getUserVisibleHint()) {
			fetchUserInfo();
		}

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page timing for analytics is paired between onResume and onPause under the name
		// "MyFragment".
		MobclickAgent.onPageEnd("MyFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// prefs is null until onCreate has run; a page made visible before that loads in onCreateView.
		if (isVisibleToUser && prefs != null) {
			fetchUserInfo();
		}
	}
}
