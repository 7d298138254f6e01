/*
 * On every global layout pass, reads the title layout's current height and passes it to the star
 * menu, so the menu's stored title height follows each layout change.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class TitleHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MapModelDetailActivtiy activity;
	final LinearLayout layout;

	TitleHeightLayoutListener(MapModelDetailActivtiy activity,
			LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onGlobalLayout() {
		// 获取title height
		int titleHeight = layout.getHeight();
		activity.starMenu.setTitleHeight(titleHeight);
	}

}
