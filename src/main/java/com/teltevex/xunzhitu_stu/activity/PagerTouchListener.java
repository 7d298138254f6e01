/*
 * Forwards every touch event on the attached view to the given view pager and returns whether the
 * pager consumed it. This lets swipes on another view move the pages.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {

	final MapModelDetailActivtiy activity;
	final ViewPager pager;

	PagerTouchListener(MapModelDetailActivtiy activity, ViewPager pager) {
		this.activity = activity;
		this.pager = pager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return pager.dispatchTouchEvent(event);
	}

}
