/*
 * Links pager swipes on the map detail screen to the star menu. Any scroll redraws the touch
 * layout and marks the screen ready. A selected page then centers the menu on item position + 1,
 * but only while the screen is ready.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.support.v4.view.ViewPager;

class MapPageChangeListener implements ViewPager.OnPageChangeListener {

	final MapModelDetailActivtiy activity;

	MapPageChangeListener(MapModelDetailActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 对viewpager滑动时的事件进行监听
		if (activity.touchLayout != null) {
			activity.touchLayout.invalidate();
		}
		// 非自动滑动触发的准备完毕事件
		activity.isReady = true;
	}

	@Override
	public void onPageSelected(int position) {
		// 在页面被选中时
		if (activity.isReady) {
			activity.starMenu.centerOnItem(position + 1);
		}
	}

}
