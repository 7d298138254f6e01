/*
 * Hosts the four main pages in a ViewPager with a bottom bar of tab icons. onCreate builds the
 * pager, gives each tab layout a TabClickListener with its index 0 to 3, attaches
 * MyOnPageChangeListener and fills the adapter through setupFragments. Selected and deselected
 * icons bounce up or down with AnimatorSets cached on each view's tags. The static fields
 * instance, currentTab and previousTab are shared with other classes; MyOnPageChangeListener reads
 * currentTab as the old page before overwriting it. loadUserData asks the server for the feedback
 * flag through BadgeVisibilityCallback.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.mFragmentPagerAdapter;
import com.teltevex.xunzhitu_stu.fragment.ReportFragment;
import com.teltevex.xunzhitu_stu.fragment.StudyFragment;
import com.teltevex.xunzhitu_stu.fragment.WrongTitleFragent;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面（里面包含4个子页面）
 */
public class MainActivity extends BaseActivity{
	ImageView studyTabIcon,reportTabIcon,wrongTabIcon,mineTabIcon,badgeIcon;
	private LinearLayout firstTabLayout;
	/**
	 * Bounce height in pixels, taken from the tab_bounce_offset dimension. bounceOffsetSmall is
	 * three quarters of it.
	 */
	private int bounceOffset;
	private int bounceOffsetSmall;
	private SharedPreferences preferences;
	ViewPagerScroller scroller;
	ViewPager viewPager;
	/**
	 * Starts true and becomes false once getFirstTabLayout is called.
	 */
	boolean tabSoundEnabled=true;
	public static MainActivity instance = null;
	public static int currentTab=0;
	public static int previousTab=0;
	private Fragment currentFragment;
	private AnimatorSet selectedAnimatorSet = null;
	private AnimatorSet unselectedAnimatorSet = null;
	/**
	 * Time of the last back press that showed the exit toast, in milliseconds; 0 until the first
	 * press.
	 */
	private long lastBackPressTime = 0;

	public Handler handler=new MainHandler(this);


	/**
	 * 初始化各种界面对象
	 *
	 * @param currentPosition 当前页面的位置
	 */
	private void setupFragments(int currentPosition) {
		// List order sets the tab indices: 0 study, 1 report, 2 wrong questions, 3
		// MainPagerFragment. These must match the TabClickListener indices in onCreate.
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Only the first page is kept as currentFragment, and this method never changes it.
		currentFragment=new StudyFragment();
		fragments.add(currentFragment);
		fragments.add(new ReportFragment());
		fragments.add(new WrongTitleFragent());
		fragments.add(new MainPagerFragment(MainActivity.this));
		mFragmentPagerAdapter mFragmentPagerAdapter = new mFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(mFragmentPagerAdapter);
		// Records the tab as current without moving the pager, so MyOnPageChangeListener treats it
		// as the old page on the next selection.
		currentTab = currentPosition;
	}

	/**
	 * 底部bar的动画效果（选中状态)
	 *
	 * @param view 选中的图标
	 */
	public void TabbarSelectedAnim(View view) {
		view.setBackgroundResource(R.drawable.icon_bar_bg_press);
		// The animator is built once per view from the view's Y at that moment and then cached
		// under a tag. Later calls replay the same absolute positions. With an offset of 20 and a
		// start Y of y, the icon moves to y-20 in 100 ms, to y-15 in 50 ms, then back to y-20 in
		// 50 ms.
		if(view.getTag(R.id.tabicon_selected_animator) == null){
			float yPosition = view.getY();
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "Y", yPosition,  yPosition - bounceOffset).setDuration(100);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "Y", yPosition - bounceOffset,  yPosition - bounceOffsetSmall).setDuration(50);
			ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "Y", yPosition - bounceOffsetSmall,  yPosition - bounceOffset).setDuration(50);
			selectedAnimatorSet=new AnimatorSet();
			selectedAnimatorSet.play(animator1).before(animator2);
			selectedAnimatorSet.play(animator2).before(animator3);
			view.setTag(R.id.tabicon_selected_animator, selectedAnimatorSet);
		}else{
			selectedAnimatorSet = (AnimatorSet) view.getTag(R.id.tabicon_selected_animator);
		}
		// A running bounce is left to finish rather than restarted.
		if (!selectedAnimatorSet.isRunning()) {
			selectedAnimatorSet.start();
		}
	}

	/**
	 * 底部bar的动画效果（未选中状态)
	 *
	 * @param view 取消选中的图标
	 */
	public void TabbarUnSelectedAnim(View view) {
		view.setBackgroundResource(R.drawable.main_bottom_bar_bg);
		// The mirror of the selected bounce, moving down by bounceOffset with the same
		// cached-per-view rule.
		if(view.getTag(R.id.tabicon_unselected_animator) == null){
			float yPosition = view.getY();
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "Y", yPosition,  yPosition + bounceOffset).setDuration(100);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "Y", yPosition + bounceOffset,  yPosition + bounceOffsetSmall).setDuration(50);
			ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "Y", yPosition + bounceOffsetSmall,  yPosition + bounceOffset).setDuration(50);
			unselectedAnimatorSet=new AnimatorSet();
			unselectedAnimatorSet.play(animator1).before(animator2);
			unselectedAnimatorSet.play(animator2).before(animator3);
			view.setTag(R.id.tabicon_unselected_animator, unselectedAnimatorSet);
		}else{
			unselectedAnimatorSet = (AnimatorSet) view.getTag(R.id.tabicon_unselected_animator);
		}
		if (!unselectedAnimatorSet.isRunning()) {
			unselectedAnimatorSet.start();
		}
	}


	/**
	 * Calling this getter also turns tabSoundEnabled off.
	 */
	public LinearLayout getFirstTabLayout() {
		tabSoundEnabled=false;
		return firstTabLayout;
	}

	public Fragment getCurrentFragment(){
		return currentFragment;
	}

	public void loadUserData(){
		// When offline nothing is requested. userId may be null if no login has been stored.
		if(AppUtils.isNetworkAvailable(this)){
			String userId=preferences.getString("userId", null);
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userId", userId);
			HttpManager.getInstance().post(ApiUrls.newFeedBackFlagUrl,
					paramsMap, new BadgeVisibilityCallback(this));
		}

	}

	@Override
	public void onBackPressed() {
		// For example, a press at time t stores t. A second press at t+1500 exits, because t+2000
		// is later. A press at t+2500 shows the toast again and restarts the two-second window.
		if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
		} else {
			ToastUtils.showToast(MainActivity.this, "再按一次返回键退出程序", Toast.LENGTH_SHORT);
			lastBackPressTime = System.currentTimeMillis();
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Static reference so that other classes can reach the running activity.
		instance = this;
		preferences = getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
		preferences.edit();
		viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
		viewPager.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
		viewPager.addOnPageChangeListener(new MyOnPageChangeListener(this));
		// A limit of 3 keeps all four pages alive, so switching tabs does not recreate fragments.
		viewPager.setOffscreenPageLimit(3);
		scroller = new ViewPagerScroller(this, this);
		// 底部工具条
		studyTabIcon = (ImageView) findViewById(R.id.study_tab_icon);
		reportTabIcon = (ImageView) findViewById(R.id.report_tab_icon);
		wrongTabIcon = (ImageView) findViewById(R.id.practice_tab_icon);
		mineTabIcon = (ImageView) findViewById(R.id.mine_tab_icon);
		badgeIcon = (ImageView) findViewById(R.id.im_badge_view);
		firstTabLayout = (LinearLayout) findViewById(R.id.study_tab_layout);

		firstTabLayout.setOnClickListener(new TabClickListener(this, 0));
		findViewById(R.id.report_tab_layout).setOnClickListener(new TabClickListener(this, 1));
		findViewById(R.id.practice_tab_layout).setOnClickListener(new TabClickListener(this, 2));
		findViewById(R.id.mine_tab_layout).setOnClickListener(new TabClickListener(this, 3));
		// Message 0 is handled by MainHandler. MyOnPageChangeListener sends the same message when
		// pages 0 to 2 are selected.
		handler.sendEmptyMessage(0);
		// 初始化各种界面对象
		setupFragments(0);


		// 底部工具条的各个图标的动画效果
		bounceOffset = getResources().getDimensionPixelSize(R.dimen.tab_bounce_offset);
		// Integer arithmetic divides first. An offset of 22 gives 22/4*3 = 5*3 = 15, not 16.5.
		bounceOffsetSmall = bounceOffset / 4 * 3;
	}
	
}
