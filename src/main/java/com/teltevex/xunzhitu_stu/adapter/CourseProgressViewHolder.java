/*
 * Holds the title and mastery text views of one CourseProgressAdapter row, stored in the row's
 * tag.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.TextView;

class CourseProgressViewHolder {
	TextView titleText;
	TextView masteryText;
}
