/*
 * Shows one full-screen loading dialog at a time, with a frame animation, both held in static
 * fields. showLoading first dismisses any earlier dialog. It then starts the animation and shows a
 * new dialog that a touch outside cannot close. dismissLoading stops both.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltevex.xunzhitu_stu.R;

/**
 * 显示正在加载动画
 */
public class LoadingDialog {
	static Dialog loadingDialog = null;
	static AnimationDrawable loadingAnimation;
	
	/**
	 * 隐藏加载动画
	 */
	public static void dismissLoading()
	{
		// Only the dialog is checked; showLoading sets the animation before it creates the dialog,
		// so the animation is present whenever the dialog is.
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingAnimation.stop();
		}
	}
	
	/**
	 * 显示加载动画
	 * @param context
	 */
	public static void  showLoading(Context context)
	{
		dismissLoading();
		
		View loading = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
		
		RelativeLayout layout = (RelativeLayout)loading.findViewById(R.id.popup_layout);
		ImageView gifView = (ImageView)loading.findViewById(R.id.loading);
		loadingAnimation = (AnimationDrawable)gifView.getDrawable();
		loadingAnimation.start();
		
		loadingDialog = new Dialog(context, R.style.loading_dialog_theme);
		loadingDialog.show();
		// The loading layout is given match-parent size so it fills the dialog window.
		loadingDialog.setContentView(layout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LoadingDialog.disableCancelOnTouchOutside();
	}
	
	/**
	 * 禁止外部点击关闭
	 */
	private static void disableCancelOnTouchOutside() {
		loadingDialog.setCanceledOnTouchOutside(false);
	}
}
