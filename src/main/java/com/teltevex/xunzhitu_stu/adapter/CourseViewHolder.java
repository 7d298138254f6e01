/*
 * Holds the cover, title, progress text and progress bar views of one CourseListAdapter row.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class CourseViewHolder {
	ImageView coverImage;
	TextView nameText;
	TextView progressText;
	ProgressBar progressBar;
}
