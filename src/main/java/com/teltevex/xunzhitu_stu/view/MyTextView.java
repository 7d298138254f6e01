/*
 * TextView whose setText(CharSequence, BufferType) turns the text into a string and parses it as
 * HTML, so markup in the text shows as styling.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// toString drops any spans already on the text; only tags written in its characters
		// produce styling.
		text = Html.fromHtml(text.toString());
		super.setText(text, type);
	}
}
