package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.teltevex.xunzhitu_stu.R;

/**
 * Puts the guide images on the three pages; dragging on past the last page ends the guide into
 * Appstart.
 */
class GuidancePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuidanceActivity activity;
	private boolean dragging;
	private boolean finished;

	GuidancePageChangeListener(GuidanceActivity activity) {
		this.activity = activity;
		View[] pages = {activity.firstPage, activity.secondPage, activity.thirdPage};
		for (int i = 0; i < pages.length; i++) {
			((ImageView) pages[i].findViewById(R.id.guide_image))
					.setImageResource(activity.guideImageIds.get(i));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// On the last page a drag towards the next page moves nothing: the guide is over.
		if (dragging && !finished && position == activity.guideImageIds.size() - 1
				&& positionOffsetPixels == 0) {
			finished = true;
			activity.startActivity(new Intent(activity, Appstart.class));
			activity.finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
	}
}
