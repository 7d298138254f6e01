package com.teltevex.xunzhitu_stu.view;

// ScrollWebView 滚动到页面底部时的回调
public interface RectBoundsListener {
	/**
	 * Receives the scroll position and the previous one, as onScrollChanged gave them.
	 */
	public void onScrolledToBottom(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
