package com.teltevex.xunzhitu_stu.view;

// 矩形边界回调
public interface RectBoundsListener {
	/**
	 * Receives the four edges in left, top, right, bottom order.
	 */
	public void onBoundsSet(int left, int top, int right, int bottom);
}
