/*
 * Shows a three-page swipe guide on first launch; otherwise it goes straight to Appstart and
 * finishes. The APP_FIRST_LAUNCH flag is read with a default of "1" and overwritten with "0"
 * before the branch, so the guide appears only once, even if the user leaves it part way.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.GuidancePageAdapter;
import com.teltevex.xunzhitu_stu.utils.AppConfig;

import java.util.ArrayList;

public class GuidanceActivity extends BaseActivity {
	ArrayList<Integer> guideImageIds;
	private GuidancePageAdapter pageAdapter;
	private ViewPager pager;

	View firstPage;
	View secondPage;
	View thirdPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance);
		String firstLaunch = share.getString(AppConfig.APP_FIRST_LAUNCH, "1");
		SharedPreferences.Editor editor = share.edit();
		editor.putString(AppConfig.APP_FIRST_LAUNCH, "0");
		// commit writes synchronously, so the flag is stored before the activity can be finished
		// or left.
		editor.commit();

		// sp设置为0 即说明已经不是第一次启动
		if (firstLaunch.equals("0")) {
			Intent intent = new Intent(this, Appstart.class);
			startActivity(intent);
			finish();// 结束当前功能页面
		} else {
			guideImageIds = new ArrayList<Integer>();
			guideImageIds.add(R.drawable.xzt_index_01);
			guideImageIds.add(R.drawable.xzt_index_04);
			guideImageIds.add(R.drawable.xzt_index_03);
			
			ArrayList<View> views = new ArrayList<View>();

			// All three pages are inflated from the same layout without a parent; only their
			// position in the list tells them apart.
			firstPage = LayoutInflater.from(this).inflate(
					R.layout.guidance_page_content, null);
			secondPage = LayoutInflater.from(this).inflate(
					R.layout.guidance_page_content, null);
			thirdPage = LayoutInflater.from(this).inflate(
					R.layout.guidance_page_content, null);
			views.add(firstPage);
			views.add(secondPage);
			views.add(thirdPage);

			pager = (ViewPager) findViewById(R.id.pager);

			// With three pages, a limit of 3 keeps every page alive, so none is destroyed and
			// rebuilt during swiping.
			pager.setOffscreenPageLimit(3);

			pageAdapter = new GuidancePageAdapter(views, this);

			pager.setAdapter(pageAdapter);
			pager.addOnPageChangeListener(new GuidancePageChangeListener(this));
		}
	}
}
