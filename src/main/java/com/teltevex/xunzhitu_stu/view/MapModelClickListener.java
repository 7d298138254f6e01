/*
 * Forwards a click on a MapModelLayout menu item, together with the position fixed when this
 * listener was created, to the layout's click callback if one is set.
 */
package com.teltevex.xunzhitu_stu.view;

import android.view.View;

class MapModelClickListener implements View.OnClickListener{
	final MapModelLayout layout;
	final int position;

	MapModelClickListener(MapModelLayout layout, int position) {
		this.layout = layout;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// With no callback registered, the click is ignored.
		if (layout.menuItemClickListener != null) {
			layout.menuItemClickListener.onItemClick(v, position);
		}
	}
}
