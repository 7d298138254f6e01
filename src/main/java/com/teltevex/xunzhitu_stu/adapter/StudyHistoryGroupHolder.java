/*
 * Holds a study history group row's date view together with the adapter that created it.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.TextView;

class StudyHistoryGroupHolder {
	
	TextView dateText;
	final StudyHistoryAdapter adapter;

	StudyHistoryGroupHolder(StudyHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
