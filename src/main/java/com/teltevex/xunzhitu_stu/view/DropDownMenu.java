/*
 * Shows string options in a popup below a TextView anchor and reports which one the user picks.
 * The constructor inflates the list, attaches a SelectableTextAdapter and a
 * DropDownItemClickListener, and prepares two arrow drawables. toggle opens or closes the popup
 * and swaps the arrow at the right of the anchor. A click is handled by the listener class, which
 * reads this class's package-private fields to update the anchor and then calls the
 * OnDropDownItemSelectedListener.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.SelectableTextAdapter;

import java.util.ArrayList;

public class DropDownMenu extends PopupWindow{

	private View contentView;
	private ListView listView;

	/**
	 * Package-private so that DropDownItemClickListener can reach them: it marks the picked row in
	 * adapter, writes to anchorView and sets collapsedArrow.
	 */
	SelectableTextAdapter adapter = null ;
	TextView anchorView;
	/**
	 * Invoked directly by the click handler, so setOnItemSelectedListener must be called before
	 * the user can pick an item.
	 */
	OnDropDownItemSelectedListener itemSelectedListener;
	
	Drawable collapsedArrow;
	private Drawable expandedArrow;
	
	public DropDownMenu(Context context, TextView anchor, ArrayList<String> optionList) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.drop_down_layout, null);
		setContentView(contentView);
		
		anchorView = anchor;
		listView = (ListView) contentView.findViewById(R.id.drop_down_options);
		if (null == adapter) {
			adapter = new SelectableTextAdapter(context, optionList);
		}
		listView.setAdapter(adapter);
		// The same optionList backs both the adapter and the click handler, so position p shows
		// and reports the same string.
		listView.setOnItemClickListener(new DropDownItemClickListener(this, optionList));
		
		setFocusable(false);
		// Popup width comes from a dimension resource; its height wraps the list.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(context.getResources().getDimensionPixelSize(R.dimen.my_wrong_exercise_month_popup_width));
		
		collapsedArrow = context.getResources().getDrawable(R.drawable.key_point_all_students_collapsed);
		// setCompoundDrawables draws with the drawable's existing bounds, so each arrow gets its
		// intrinsic minimum size here before it is ever attached.
		collapsedArrow.setBounds(0, 0, collapsedArrow.getMinimumWidth(), collapsedArrow.getMinimumHeight());
		expandedArrow = context.getResources().getDrawable(R.drawable.key_point_all_students_expanded);
		expandedArrow.setBounds(0, 0, expandedArrow.getMinimumWidth(), expandedArrow.getMinimumHeight());
	}
	
	/**
	 * 控制下拉窗口是否显示
	 */
	public void toggle() {
		// The arrow tracks the popup state: expanded while shown, collapsed once dismissed. A pick
		// made through DropDownItemClickListener also sets it back to collapsed.
		if (isShowing()) {
			dismiss();
			anchorView.setCompoundDrawables(null, null, collapsedArrow, null);
		} else {
			showAsDropDown(anchorView);
			anchorView.setCompoundDrawables(null, null, expandedArrow, null);
		}
		
	}
	
	/* ItemSelected事件的监听接口实现方法 */
	public void setOnItemSelectedListener(OnDropDownItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

}
