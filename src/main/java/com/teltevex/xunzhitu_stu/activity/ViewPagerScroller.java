/*
 * Scroller that runs every scroll for its own configurable duration, which starts at 2000.
 * installOn puts it into a view pager by replacing the pager's private mScroller field through
 * reflection. Because the pager holds this instance, a later setDuration changes the following
 * scrolls without reinstalling.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
	
	final MainActivity activity;
	
	private int duration = 2000;

	public ViewPagerScroller(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}


	public void setDuration(int time) {
		duration = time;
	}


	public void installOn(ViewPager viewpager) {
		try {
		// If the field cannot be found or set, the exception is printed and the pager keeps its
		// own scroller.
		Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
		scrollerField.setAccessible(true);
		scrollerField.set(viewpager, this);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// the configured duration always replaces the requested one
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

}
