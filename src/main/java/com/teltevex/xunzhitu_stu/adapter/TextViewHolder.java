/*
 * Groups one MyTextView for main text with two plain TextViews for a row's first and second lines.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.TextView;

import com.teltevex.xunzhitu_stu.view.MyTextView;

class TextViewHolder {
	MyTextView mainText;
	TextView firstText;
	TextView secondText;
}
