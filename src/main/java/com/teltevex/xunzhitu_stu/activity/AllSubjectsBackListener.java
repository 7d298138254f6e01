/*
 * Click listener that closes the all-subjects screen by finishing its activity.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

class AllSubjectsBackListener implements View.OnClickListener {
	final AllSubjectsActivityToB activity;

	AllSubjectsBackListener(AllSubjectsActivityToB activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
