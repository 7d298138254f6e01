/*
 * Builds dialogs from inflated layouts on the one Dialog created with the app dialog theme in the
 * constructor. Each build method attaches the single listener given to the constructor to every
 * button it wires, so the caller tells buttons apart by view id. Each returns that same Dialog
 * without showing it.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;

/**
 * 自定制的对话框构建类
 */

@SuppressWarnings("deprecation")
public class CustomDialogBuilder {
	
	/**
	 * Both build methods use this one dialog, so a second build call replaces the content view set
	 * by the first.
	 */
	private Dialog dialog;
	private Context context;
	private OnClickListener clickListener;
	
	public CustomDialogBuilder(Context context,OnClickListener clickListener)
	{
		this.context = context;
		this.clickListener = clickListener;
		
		dialog = new Dialog(context,R.style.app_dialog_theme);
	}
	
	/**
	 * 构建一个提示信息和一个确定按钮的对话框
	 * @param info 提示信息
	 * @return
	 */
	public Dialog buildSimpleDialog(String info)
	{
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_simple_dialog, null);
		
		View okBtn = contentView.findViewById(R.id.okBtn);
		View cancelBtn = contentView.findViewById(R.id.dialog_cancel);
		
		okBtn.setOnClickListener(clickListener);
		cancelBtn.setOnClickListener(clickListener);
		
		TextView dialog_info = (TextView)contentView.findViewById(R.id.dialog_info);
		dialog_info.setText(info);
		
		dialog.setContentView(contentView);
		// The simple dialog sits in the centre; the confirm dialog instead sits at the bottom at
		// full width.
		dialog.getWindow().setGravity(Gravity.CENTER);
		
		return dialog;
	}
	
	public Dialog buildConfirmDialog(String okBtnText,String cancelBtnText)
	{
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_confirm_dialog, null);
		
		// The first button shows okBtnText and the second shows cancelBtnText. The layout's
		// cancelBtn is a third button that keeps its layout text.
		TextView takePhotoBtn = (TextView)contentView.findViewById(R.id.takePhotoBtn);
		takePhotoBtn.setText(okBtnText);
		takePhotoBtn.setOnClickListener(clickListener);
		
		TextView selectFromGalleryBtn = (TextView)contentView.findViewById(R.id.selectFromGalleryBtn);
		selectFromGalleryBtn.setText(cancelBtnText);
		selectFromGalleryBtn.setOnClickListener(clickListener);

        View cancelBtn = contentView.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(clickListener);
		
		dialog.setContentView(contentView);
		
		Window window = dialog.getWindow();
	    window.setGravity(Gravity.BOTTOM);
	    WindowManager.LayoutParams lp = window.getAttributes();
	    lp.x = 0;
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    // The changed attributes are passed back through onWindowAttributesChanged, so the
	    // full-width, content-height size takes effect.
	    dialog.onWindowAttributesChanged(lp);
		
		return dialog;
	}
}
