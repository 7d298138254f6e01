/*
 * Shows a swipeable pager of images whose addresses come from one comma-separated string. The
 * string is taken from the "data" extra or, when there are no extras, from
 * AppConstants.imageUrlKey.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.PictureBrowseAdapter;
import com.teltevex.xunzhitu_stu.utils.AppConstants;

import java.util.Arrays;
import java.util.List;

public class PictureBrowseActivity extends BaseActivity {
	
	private String imageUrls = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_browse);
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// Bundle.getString returns null for a missing key, so extras passed in must include
			// "data".
			imageUrls = data.getString("data");
		} else {
			imageUrls = AppConstants.imageUrlKey;
		}
		// Example: "a.jpg,b.jpg" gives two pages; split drops trailing empty pieces, but
		// "a.jpg,,b.jpg" keeps an empty middle entry.
		String[] urlArr = imageUrls.split(",");
		List<String> list = Arrays.asList(urlArr);
		ViewPager viewPager = (ViewPager) findViewById(R.id.big_img_pager);
		PictureBrowseAdapter adapter = new PictureBrowseAdapter(this);
		adapter.setImagePaths(list);
		viewPager.setAdapter(adapter);
	}
	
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
