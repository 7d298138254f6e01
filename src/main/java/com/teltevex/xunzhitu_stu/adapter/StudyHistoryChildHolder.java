/*
 * Holds a study history child row's knowledge name view and detail line together with the adapter
 * that created it.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.TextView;

import com.teltevex.xunzhitu_stu.view.MyTextView;

class StudyHistoryChildHolder {
	
	MyTextView knowledgeText;
	TextView detailText;
	/**
	 * Set once in the constructor and never reassigned.
	 */
	final StudyHistoryAdapter adapter;

	StudyHistoryChildHolder(StudyHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
