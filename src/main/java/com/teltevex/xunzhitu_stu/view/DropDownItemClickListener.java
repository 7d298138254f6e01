/*
 * Hides the DropDownMenu popup when the user picks a row and reports that row's position. It works
 * directly on the menu's package-private fields.
 */
package com.teltevex.xunzhitu_stu.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class DropDownItemClickListener implements AdapterView.OnItemClickListener{
	final DropDownMenu popup;
	final ArrayList items;
	
	/**
	 * items must be the same list the menu's adapter shows, so that a position indexes the same
	 * string in both.
	 */
	DropDownItemClickListener(DropDownMenu popup, ArrayList items) {
		this.popup = popup;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Runs in order: highlight the row, copy its text to the anchor, show the collapsed arrow,
		// close the popup, then notify the listener with the 0-based position.
		popup.adapter.setSelectedPosition(position);
		popup.anchorView.setText((CharSequence)items.get(position));
		popup.anchorView.setCompoundDrawables(null, null, popup.collapsedArrow, null);
		popup.dismiss();
		popup.itemSelectedListener.onItemSelected(position);
	}

}
