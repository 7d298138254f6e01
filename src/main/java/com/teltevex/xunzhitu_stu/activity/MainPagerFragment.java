/*
 * Base fragment for main-screen pages that keeps a reference to the owning main activity.
 */
package com.teltevex.xunzhitu_stu.activity;

import com.teltevex.xunzhitu_stu.fragment.MyFragent;

public class MainPagerFragment extends MyFragent {

	final MainActivity activity;

	MainPagerFragment(MainActivity activity) {
		this.activity = activity;
	}

}
