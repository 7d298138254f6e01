/*
 * Shows the detail of one knowledge-point module. It reads a serialized ModuleData from the
 * intent, shows its image and unescaped name, and posts userId, knowledgePointCode and textBookId
 * to the relation endpoint with a MapDetailCallback. initPoints turns a list of details into
 * 1-based positions: the blue item, relation pairs and green-to-blue pairs. generateViews binds
 * the same list to the pager and opens it at the blue item, so initPoints must run on the list
 * before generateViews reads currentItem. The back key and the icon both return to MainActivity
 * and close this screen.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.MapDetailAdapter;
import com.teltevex.xunzhitu_stu.bean.MapDetailBean;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.SoundPlayer;
import com.teltevex.xunzhitu_stu.view.StarMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapModelDetailActivtiy extends BaseActivity  implements View.OnClickListener{

	private SharedPreferences preferences;
	ViewPager viewPager;
	ImageView iconView;
	TextView nameView;
	LinearLayout touchLayout;
	ModuleData moduleData;
	List<MapDetailBean.MapDetail> mapDetails;
	private MapDetailAdapter adapter;
	Boolean isReady = false;
	SoundPlayer soundPlayer;
	StarMenuLayout starMenu;
	// 线条的数据集合
	List<int[]> relationLines, greenLinks;
	/**
	 * Slot 0 holds the 1-based position of the last detail flagged blue, or 0 if none was.
	 */
	int[] blueIndex = new int[1];
	/**
	 * Slot 0 holds the 1-based position of the last detail flagged green, set only when a blue
	 * detail exists.
	 */
	int[] greenIndex = new int[1];
	/**
	 * 1-based position of the blue detail, where 0 means none; generateViews subtracts 1 to get
	 * the pager index.
	 */
	private int currentItem = 0;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modeldetail);
		preferences = getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
		soundPlayer = SoundPlayer.getInstance(this);
		// The intent must carry a ModuleData under "MapDetailBean", since getExtras() returns null
		// when there are no extras.
		moduleData = (ModuleData) this.getIntent().getExtras().getSerializable("MapDetailBean");
		LinearLayout vessel = (LinearLayout)this.findViewById(R.id.vessel);
		TextView title = (TextView)findViewById(R.id.textView1);
		Typeface typeFace = Typeface.createFromAsset(
				getAssets(), "fonnts/cartoontypeface.ttf");
		title.setTypeface(typeFace);
		vessel.getViewTreeObserver().addOnGlobalLayoutListener(new TitleHeightLayoutListener(this, vessel));
		iconView = (ImageView)this.findViewById(R.id.icon);
		iconView.setOnClickListener(this);
		nameView = (TextView)this.findViewById(R.id.name);
		String imgUrl = moduleData.getKnowledgePointImgPath();
		// The stored path is relative and is appended to ApiUrls.resourceUrl; with no path the
		// icon is left as it is.
		if (imgUrl != null) {
			AppUtils.displayImageFresh(iconView, ApiUrls.resourceUrl+imgUrl);
		}
		if (moduleData.getKnowledgePointName() != null) {
			nameView.setText(AppUtils.unescapeHtml(moduleData.getKnowledgePointName()));
		}
		touchLayout = (LinearLayout)this.findViewById(R.id.touch_area);
		viewPager = (ViewPager)this.findViewById(R.id.pager);
		viewPager.setOffscreenPageLimit(2);
    	viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    	// The adapter gets its list only in generateViews; here it is just built so it exists when
    	// that call comes.
    	adapter = new MapDetailAdapter(this,moduleData,soundPlayer);
		requestMapDetail();
		starMenu = (StarMenuLayout)this.findViewById(R.id.starMenu);
		starMenu.setOnMenuItemClickListener(new MapDetailClickListener(this));
	}

	/**
	 * Without a network nothing is requested and no dialog or message appears, so the pager stays
	 * empty. A userId absent from preferences is put into the map as null.
	 */
	private void requestMapDetail() {
		if (AppUtils.isNetworkAvailable(this)) {
			String userId = preferences.getString("userId",null);
			LoadingDialog.showLoading(this);
			Map<String,String> params = new HashMap<String,String>();
			params.put("userId", userId);
			params.put("knowledgePointCode", moduleData.getKnowledgePointCode());
			params.put("textBookId", moduleData.getTextBookId());
			HttpManager.getInstance().post(ApiUrls.moduleKPointsRelationUrl,params, new MapDetailCallback(this));
		}
	}

	
	/**
	 * Example: if the third detail is blue, currentItem is 3 and page 2 is selected. With no blue
	 * detail, currentItem is 0 and the call asks for -1, which ViewPager clamps to the first page.
	 */
	void generateViews(ViewPager viewPager) {
		viewPager.setPageMargin(25);
		adapter.setDetails(mapDetails);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentItem - 1);
		touchLayout.setOnTouchListener(new PagerTouchListener(this,viewPager));
		viewPager.addOnPageChangeListener(new MapPageChangeListener(this));
	}
	
	void initPoints(List<MapDetailBean.MapDetail> mapDetails) {
		relationLines = new ArrayList<int[]>();
		greenLinks = new ArrayList<int[]>();
		for (int i = 0; i < mapDetails.size(); i++) {
			MapDetailBean.MapDetail detail = mapDetails.get(i);
			if (detail.getIsAnmiBlue()){
				blueIndex[0] = i+1;
				currentItem = i+1;
			}
			List<Integer> commonRelation = detail.getCommonRelation();
			if (commonRelation != null && commonRelation.size() != 0) {
				addRelations(relationLines, i, commonRelation);
			}
		}
		// A second pass is needed because each green pair points at currentItem, which is final
		// only after the first loop.
		for (int i = 0; i < mapDetails.size(); i++) {
			MapDetailBean.MapDetail detail = mapDetails.get(i);
			// Example: with position 2 blue and position 3 green, this adds {3, 2} and sets
			// greenIndex[0] to 3.
			if (detail.getIsAnmiGreen() && currentItem != 0) {
				greenIndex[0] = i+1;
				int[] greens = { i+1, currentItem };
				greenLinks.add(greens);
			}
		}
	}
	
	/**
	 * Appends {index + 1, id} for each id in commonRelation, so ids share the 1-based scale of
	 * positions. A pair already present in reverse is skipped. If detail 1 lists [2], {1, 2} is
	 * added; when detail 2 later lists [1], the check finds {1, 2} and adds nothing, so a two-way
	 * link gives one line.
	 */
	private void addRelations(List<int[]> relationLines, int index, List<Integer> commonRelation) {
		if (commonRelation == null || commonRelation.size() == 0) {
			return;
		}
		if (commonRelation != null && commonRelation.size() > 0) {
			for (int j = 0; j < commonRelation.size(); j++) {
				int startId = commonRelation.get(j);
				boolean isNew = true;
				if (relationLines.size() > 0) {
					for (int[] oldRelation : relationLines) {
						if (oldRelation[0] == startId
								&& oldRelation[1] == index + 1) {
							isNew = false;
							break;
						}
					}
				}
				if (isNew) {
					int[] relation = { index + 1,startId};
					relationLines.add(relation);
				}
			}
		}
		
	}


	/**
	 * Back leaves for MainActivity; the method calls no super and returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this,MainActivity.class));
			overridePendingTransition(2130968578,2130968585);
			finish();
		}
		return false;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon:
			startActivity(new Intent(this,MainActivity.class));
			overridePendingTransition(2130968578,2130968585);
			finish();
			break;


		default:
			break;
		}
	}


	/**
	 * Analytics page timing is paired: it starts in onResume and ends here, both keyed by the
	 * class simple name.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}
}
