/*
 * Switches the main pager to this listener's tab when another tab is current. The jump has no
 * animation, plays the tab sound and animates the matching tab icon.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

import com.teltevex.xunzhitu_stu.utils.SoundPlayer;

public class TabClickListener implements View.OnClickListener {

	final MainActivity activity;

	private int position = 0;

	public TabClickListener(MainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (position != MainActivity.currentTab) {
			// The scroller is installed with duration 0 for the jump, then reinstalled at 500 so
			// that later swipes animate again.
			activity.scroller.setDuration(0);
			activity.scroller.installOn(activity.viewPager);
			activity.viewPager.setCurrentItem(position);
			activity.scroller.setDuration(500);
			activity.scroller.installOn(activity.viewPager);

			// The sound is skipped while tabSoundEnabled is false, and any switch then sets the
			// flag, so the next switch plays the sound.
			if (activity.tabSoundEnabled)
				SoundPlayer.getInstance(activity).playSound(1);

			activity.tabSoundEnabled = true;

			switch (position) {
			case 0:
				activity.TabbarSelectedAnim(activity.studyTabIcon);
				break;

			case 1:
				activity.TabbarSelectedAnim(activity.reportTabIcon);
				break;

			case 2:
				activity.TabbarSelectedAnim(activity.wrongTabIcon);
				break;

			case 3:
				activity.TabbarSelectedAnim(activity.mineTabIcon);
				break;
			}

		}
	}

}
