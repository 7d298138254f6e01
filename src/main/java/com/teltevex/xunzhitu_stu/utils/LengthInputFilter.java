package com.teltevex.xunzhitu_stu.utils;

import android.text.InputFilter;

/**
 * Limits the feedback comment to the 200 characters its counter counts down from.
 */
class LengthInputFilter extends InputFilter.LengthFilter {
	LengthInputFilter() {
		super(200);
	}
}
