package com.teltevex.xunzhitu_stu.view;

/**
 * 打造便于客户端调用的ItemSelected事件的监听接口
 *
 */
public interface OnDropDownItemSelectedListener {
	/* 这个接口只负责实现选中其中一项之后的动作（响应） */
	void onItemSelected(int selectedPosition);
}
