/*
 * Pages through knowledge point details in a ViewPager, one inflated page per MapDetail. Each page
 * shows the point's title and description, its parent and child chapter names, a mastery label and
 * badges for exercises and video. The badges and the chapter labels get MapDetailClickListener
 * instances built from this adapter and the page position. The three start…Action methods choose,
 * from the detail's permission and content flags, whether to show a toast, open DoExerciseActivity
 * or open VideoPlayActivity. Opening an exercise finishes the calling activity and passes the
 * moduleData given at construction, while opening a video does neither.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.bean.MapDetailBean.MapDetail;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.SoundPlayer;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

public class MapDetailAdapter extends PagerAdapter {
	Context context;
	List<MapDetail> details;
	SoundPlayer soundPlayer;
	/**
	 * Passed to the exercise screen under the "MapDetailBean" extra so that screen receives the
	 * map's module data.
	 */
	private ModuleData moduleData;
	
	public MapDetailAdapter(Context context, ModuleData moduleData, SoundPlayer soundPlayer) {
		this.context = context;
		this.moduleData = moduleData;
		this.soundPlayer = soundPlayer;
	}
	
	/**
	 * Must be called before the pager reads getCount, since details starts as null.
	 */
	public void setDetails(List<MapDetail> details) {
		this.details = details;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Every page is inflated anew; pages are not recycled.
		View layout = View.inflate(context, R.layout.map_detail_page_item, null);
		
		TextView titleText = (TextView) layout.findViewById(R.id.item_title_text);
		TextView descText = (TextView) layout.findViewById(R.id.item_desc_text);
		TextView masteryText = (TextView) layout.findViewById(R.id.item_mastery_text);
		TextView chapterParentText = (TextView) layout.findViewById(R.id.item_chapter_parent_text);
		TextView chapterChildText = (TextView) layout.findViewById(R.id.item_chapter_children_text);
		TextView questionsBadge = (TextView) layout.findViewById(R.id.item_5questes_badge);
		TextView videoBadge = (TextView) layout.findViewById(R.id.item_video_badge);
		
		MapDetail detail = details.get(position);
		
		// The exercise badge shows only when the detail reports at least five questions, and the
		// video badge only when it has a video file.
		if (detail.getIsEnough5Questions()) {
			questionsBadge.setVisibility(View.VISIBLE);
		} else {
			questionsBadge.setVisibility(View.GONE);
		}
		
		if (detail.getHasVideoFile()) {
			videoBadge.setVisibility(View.VISIBLE);
		} else {
			videoBadge.setVisibility(View.GONE);
		}

		titleText.setText(AppUtils.unescapeHtml(detail.getKnowledgePointName()));
		descText.setText(AppUtils.unescapeHtml(detail.getKnowledgePointDescription()));
		String chapterPName = AppUtils.unescapeHtml(detail.getChapterParentName());
		String chapterCName = AppUtils.unescapeHtml(detail.getChapterChidrenName());

		// When both chapter names are empty, both labels stay visible and read "无" ("none").
		// Otherwise each empty name hides its own label, so a point with only a parent chapter
		// shows just that label.
		if (chapterPName.equals("") && chapterCName.equals("")) {
			chapterParentText.setText("无");
			chapterChildText.setText("无");
		} else {
			if (chapterPName.equals("")) {
				chapterParentText.setVisibility(View.GONE);
			} else {
				chapterParentText.setVisibility(View.VISIBLE);
				chapterParentText.setText(chapterPName);
			}
			if (chapterCName.equals("")) {
				chapterChildText.setVisibility(View.GONE);
			} else {
				chapterChildText.setVisibility(View.VISIBLE);
				chapterChildText.setText(chapterCName);
			}
		}

		// Degrees 0 to 3 map to "not started", "beginner", "understood" and "mastered". Any other
		// value leaves the label as the layout inflated it.
		switch (detail.getMasteryDegree()) {
		case 0:
			masteryText.setText("未开始");
			break;
		case 1:
			masteryText.setText("入门");
			break;
		case 2:
			masteryText.setText("了解");
			break;
		case 3:
			masteryText.setText("掌握");
			break;
		default:
			break;
		}
		
		// Each view gets its own listener holding this adapter and the page position.
		questionsBadge.setOnClickListener(new MapDetailClickListener(this, position));
		videoBadge.setOnClickListener(new MapDetailClickListener(this, position));
		chapterParentText.setOnClickListener(new MapDetailClickListener(this, position));
		chapterChildText.setOnClickListener(new MapDetailClickListener(this, position));
		
		// The page must be added to the container here because PagerAdapter expects
		// instantiateItem to attach the view it returns.
		container.addView(layout);
		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view is its own key, matching what instantiateItem returns.
		return view == object;
	}
	
	/**
	 * Tests run in order. Without exercise permission a toast shows whatever the state is. State 0
	 * opens the exercise screen for the knowledge point and finishes the activity. State 1 opens
	 * the video player and keeps the activity. Any other state shows the "no such video" toast.
	 */
	final void startKnowledgeAction(int state,
			MapDetail detail, Activity activity) {

		if (!detail.getIsAuthorityExercise()) {
			ToastUtils.showToast(activity, activity.getResources().getString(
					R.string.no_authority_exercise), Toast.LENGTH_SHORT);
		} else if (state == 0) {

			Intent intent = new Intent(activity, DoExerciseActivity.class);
			intent.putExtra("KPName", detail.getKnowledgePointName());
			intent.putExtra("textbookId", detail.getTextBookId());
			intent.putExtra("KPId", detail.getKnowledgePointCode());
			intent.putExtra("studyMode", "map");
			intent.putExtra("MapDetailBean", moduleData);
			activity.startActivity(intent);
			activity.finish();

		} else if (state == 1) {
			
			Intent intent = new Intent(context, VideoPlayActivity.class);
			intent.putExtra("textbookId", detail.getTextBookId());
			intent.putExtra("KPId", detail.getKnowledgePointCode());
			intent.putExtra("studyMode", "map");
			activity.startActivity(intent);

		} else {
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.no_such_video),
					Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * Works like startKnowledgeAction but for the parent chapter, and chooses by flags instead of
	 * a state number. Without permission a toast shows. With five questions the exercise opens,
	 * otherwise an existing video plays, and if neither applies the "no such video" toast shows.
	 * For example, permitted with no five questions but a video, it plays the video.
	 */
	final void startChapterParentAction(
			MapDetail detail,
			Activity activity) {
		if (!detail.getIsChapterParentExercise()) {
			ToastUtils.showToast(activity, activity.getResources().getString(
					R.string.no_authority_exercise), Toast.LENGTH_SHORT);
		} else if (detail.getChapterParentIs5Questions()) {

			Intent intent = new Intent(activity, DoExerciseActivity.class);
			intent.putExtra("textbookId", detail.getTextBookId());
			intent.putExtra("KPName", detail.getChapterParentName());
			intent.putExtra("KPId", detail.getChapterParentCode());
			intent.putExtra("studyMode", "map");
			intent.putExtra("MapDetailBean", moduleData);
			activity.startActivity(intent);
			activity.finish();

		} else if (detail.getChapterParentHasVideoFile()) {
			
			Intent intent = new Intent(context, VideoPlayActivity.class);
			intent.putExtra("textbookId", detail.getTextBookId());
			intent.putExtra("KPId", detail.getChapterParentCode());
			intent.putExtra("studyMode", "map");
			activity.startActivity(intent);

		} else {
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.no_such_video),
							Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Same order of checks as startChapterParentAction, applied to the child chapter's permission,
	 * question and video flags, and passing the child chapter's name and code.
	 */
	final void startChapterChildAction(
			MapDetail detail, Activity activity) {

		if (!detail.getIsChapterChidrenExercise()) {
			ToastUtils.showToast(activity, activity.getResources().getString(
					R.string.no_authority_exercise), Toast.LENGTH_SHORT);
		} else if (detail.getChapterChidrenIs5Questions()) {

			Intent intent = new Intent(activity, DoExerciseActivity.class);
			intent.putExtra("textbookId", detail.getTextBookId());
			intent.putExtra("KPName", detail.getChapterChidrenName());
			intent.putExtra("KPId", detail.getChapterChidrenCode());
			intent.putExtra("studyMode", "map");
			intent.putExtra("MapDetailBean", moduleData);
			activity.startActivity(intent);
			activity.finish();

		} else if (detail.getChapterChidrenHasVideoFile()) {
			
			Intent intent = new Intent(context, VideoPlayActivity.class);
			intent.putExtra("textbookId", detail.getTextBookId());
			intent.putExtra("KPId", detail.getChapterChidrenCode());
			intent.putExtra("studyMode", "map");
			activity.startActivity(intent);
			
		} else {
			ToastUtils.showToast(activity, activity.getResources().getString(R.string.no_such_video),
					Toast.LENGTH_SHORT);
		}
	}
}
