/*
 * Reacts to the star menu on the map detail screen. Selecting an item moves the pager, and
 * clicking an item opens practice or a video for that knowledge point depending on its flags.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.MapDetailBean;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.StarMenuItemListener;

class MapDetailClickListener implements StarMenuItemListener {

	final MapModelDetailActivtiy activity;

	MapDetailClickListener(MapModelDetailActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(int index) {
		// Menu index i maps to pager page i - 1, so item 3 shows page 2. isReady is cleared
		// afterwards, and the page change listener sets it again when the pager scrolls.
		activity.viewPager.setCurrentItem(index - 1);
		activity.isReady = false;
	}

	@Override
	public void onMenuItemClick(View view, int index) {
		// The clicked index is used directly on the detail list, unlike the selected index, which
		// is offset by one.
		MapDetailBean.MapDetail detail = activity.mapDetails.get(index);
		activity.soundPlayer.playSound(1);
		// 有做题权限
		if (detail.getIsAuthorityExercise()) {
			// Practice takes priority over video. With enough questions the exercise screen opens
			// and this screen finishes. Otherwise a video opens and this screen stays. With
			// neither, a no-questions toast appears.
			if (detail.getIsEnough5Questions()) {
				// 题目数量足够
				Intent intent = new Intent(activity, DoExerciseActivity.class);
				// Both targets receive the textbook id, the point code, study mode "map" and the
				// module data; only the exercise screen also gets the point name.
				intent.putExtra("KPName", detail.getKnowledgePointName());
				intent.putExtra("textbookId", detail.getTextBookId());
				intent.putExtra("KPId", detail.getKnowledgePointCode());
				intent.putExtra("studyMode", "map");
				intent.putExtra("MapDetailBean", activity.moduleData);
				activity.startActivity(intent);
				activity.finish();
			} else if (detail.getHasVideoFile()) {
				// 有讲解视频
				Intent intent = new Intent(activity, VideoPlayActivity.class);
				intent.putExtra("textbookId", detail.getTextBookId());
				intent.putExtra("KPId", detail.getKnowledgePointCode());
				intent.putExtra("studyMode", "map");
				intent.putExtra("MapDetailBean", activity.moduleData);
				activity.startActivity(intent);
			} else {
				ToastUtils.showToast(activity, activity.getResources()
						.getString(R.string.this_point_has_no_question_tip),
						Toast.LENGTH_SHORT);
			}
		} else {
			// Without exercise permission, only the locked-map toast is shown.
			ToastUtils.showToast(activity, activity.getResources().getString(
					R.string.graph_not_unlocked_tip), Toast.LENGTH_SHORT);
		}
	}

}
