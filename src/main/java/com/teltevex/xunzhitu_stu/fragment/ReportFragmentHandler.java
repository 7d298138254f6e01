/*
 * Sets a Drawable sent with what 1 as the top icon of the report's user name view; other codes are
 * ignored.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ReportFragmentHandler extends Handler{
	final ReportFragment owner;
	ReportFragmentHandler(ReportFragment owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		//将获取的头像设置为头部的头像
		case 1:
			Drawable icon = (Drawable)msg.obj;
			// setCompoundDrawables draws with the bounds already set, so these bounds make the
			// icon 174 by 174 pixels.
			icon.setBounds(0, 0, 174, 174);
			owner.userNameView.setCompoundDrawables(null, icon, null, null);
			super.handleMessage(msg);
			break;
		default:
			break;
		}
	}
}
