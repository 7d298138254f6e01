/*
 * Forwards a star icon click, with the node index fixed at creation, to StarMenuLayout's item
 * listener when one is set.
 */
package com.teltevex.xunzhitu_stu.view;

import android.view.View;

class StarMenuClickListener implements View.OnClickListener{
	final StarMenuLayout menu;
	final int index;

	StarMenuClickListener(StarMenuLayout menu, int index) {
		this.menu = menu;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// A null listener means the click is ignored.
		if (menu.menuItemListener != null) {
			menu.menuItemListener.onMenuItemClick(v, index);
		}
	}
}
