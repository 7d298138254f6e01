/*
 * WebView that calls a RectBoundsListener when a scroll change brings the bottom of the page to
 * the bottom of the view.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {
	
	public RectBoundsListener scrollListener;

	public ScrollWebView(Context context) {
		super(context);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The content height is multiplied by the scale to compare it with the view height plus
		// scroll offset; within one pixel counts as bottom.
		float contentHeight = getContentHeight() * getScale();
		float currentBottom = getHeight() + getScrollY();
		// The listener is called without a null check, so it must be set before scrolling.
		if (Math.abs(contentHeight - currentBottom) < 1.0f)
			scrollListener.onScrolledToBottom(l, t, oldl, oldt);
	}
	
	public void setOnScrollChangeListener(RectBoundsListener listener) {
		scrollListener = listener;
	}

}
