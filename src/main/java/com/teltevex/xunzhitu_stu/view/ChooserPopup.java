package com.teltevex.xunzhitu_stu.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.teltevex.xunzhitu_stu.R;

/**
 * The study tab's chooser of grade, subject, version and textbook (the other version's study tab).
 */
public class ChooserPopup extends PopupWindow {

	/**
	 * Builds the chooser and returns its content view, which holds grid_grade, grid_subject,
	 * grid_version and grid_resource; btn_gridving reports to the given listener.
	 */
	public View initView(FragmentActivity activity, View.OnClickListener listener) {
		View content = LayoutInflater.from(activity).inflate(R.layout.new_study_chooser, null);
		content.findViewById(R.id.btn_gridving).setOnClickListener(listener);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		return content;
	}

	/**
	 * 在anchor下方弹出
	 */
	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
