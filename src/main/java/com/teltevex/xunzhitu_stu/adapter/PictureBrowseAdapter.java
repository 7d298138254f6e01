/*
 * Shows a swipeable set of feedback images, one ImageView per page. Each image is fetched by the
 * shared ImageLoader from the resource server's feedback folder, with memory and disk caching
 * turned on. Every page gets an ActivityFinishListener built from this adapter. setImagePaths does
 * not call notifyDataSetChanged, so the paths should be set before the pager is attached.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;

import java.util.List;

public class PictureBrowseAdapter extends PagerAdapter {
	Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private List<String> imagePaths;
	
	public PictureBrowseAdapter(Context context) {
		this.context = context;
		// Built once and reused for every page, so repeat views of an image can come from the
		// memory or disk cache instead of the network.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheOnDisk(true).cacheInMemory(true).build();
		imageLoader = ImageLoader.getInstance();
	}
	
	public void setImagePaths(List<String> imagePaths) {
		this.imagePaths = imagePaths;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Throws if the pager asks for the count before setImagePaths has supplied a list.
		return imagePaths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		String path = imagePaths.get(position);
		// The full URL is ApiUrls.resourceUrl + "feedback/" + path, e.g. a path "a.jpg" loads from
		// the resource server's feedback/a.jpg.
		imageLoader.displayImage(ApiUrls.resourceUrl + "feedback/" + path, image, displayOptions);
		container.addView(image);
		image.setOnClickListener(new ActivityFinishListener(this));
		return image;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
