/*
 * Feeds a ViewPager from a list of fragments, one page per entry in list order. Paging and
 * fragment lifecycle are left to FragmentPagerAdapter.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class mFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public mFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// The base class reports POSITION_UNCHANGED, so replacing list entries does not rebuild
		// existing pages.
		return super.getItemPosition(object);
	}
}
