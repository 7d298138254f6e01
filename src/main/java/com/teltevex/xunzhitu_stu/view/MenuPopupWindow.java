package com.teltevex.xunzhitu_stu.view;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.teltevex.xunzhitu_stu.R;

/**
 * 学习页面的年级/学科/版本选择菜单
 */
public class MenuPopupWindow extends PopupWindow {

	/**
	 * Builds the menu and returns its content view, which holds grade_list, subject_list and
	 * version_list; btn_ensure reports to the given listener.
	 */
	public View initView(FragmentActivity activity, View.OnClickListener listener) {
		View content = LayoutInflater.from(activity).inflate(R.layout.popup_study_menu, null);
		content.findViewById(R.id.btn_ensure).setOnClickListener(listener);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		return content;
	}

	/**
	 * 在anchor下方弹出
	 */
	public void showAtAnchor(View anchor) {
		showAsDropDown(anchor);
	}
}
