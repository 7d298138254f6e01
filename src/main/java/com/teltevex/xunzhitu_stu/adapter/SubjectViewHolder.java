/*
 * Holds the icon and name views of one SubjectListAdapter row together with the adapter that
 * created it.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SubjectViewHolder {
	ImageView icon;
	TextView nameText;
	final SubjectListAdapter adapter;

	SubjectViewHolder(SubjectListAdapter adapter) {
		this.adapter = adapter;
	}
}
