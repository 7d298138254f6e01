/*
 * Binds a list of CourseInfoBean entries to list rows that each show a cover image, a
 * grade-subject-version title and the learner's progress as text and as a bar. setCourses swaps in
 * the list and refreshes the view. It must be called before the list view asks for a count,
 * because courses starts as null and getCount would then throw. getView builds every row from
 * scratch and hands the cover to the shared ImageLoader, which loads it in the background.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

	private Context context;
	private List<CourseInfoBean> courses;

	public CourseListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list as it is, not a copy, and calls notifyDataSetChanged so the attached
	 * list redraws at once.
	 */
	public void setCourses(List<CourseInfoBean> courses) {
		this.courses = courses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the CourseInfoBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		// A new row is inflated on every call, and the recycled view v is ignored, so the holder
		// is filled only for this one call.
		CourseViewHolder holder = new CourseViewHolder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.course_list_item, null);
		holder.nameText = (TextView) view.findViewById(R.id.course_name_text);
		holder.coverImage = (ImageView) view.findViewById(R.id.course_cover);
		holder.progressText = (TextView) view.findViewById(R.id.progress_text);
		holder.progressBar = (ProgressBar) view
				.findViewById(R.id.progress_bar);
		
		view.setTag(holder);
		

		final ImageLoader imageLoader = ImageLoader.getInstance();
		// Cover URL is ApiUrls.resourceUrl followed by "textbookImage/" and the bean's subject
		// image name.
		imageLoader.displayImage(ApiUrls.resourceUrl + "textbookImage/"
				+ courses.get(position).getSubjectImg(), holder.coverImage);
		holder.nameText.setText((courses.get(position).getGradeName() + "-"
				+ courses.get(position).getSubjectName() + "-" + courses
				.get(position).getVersionName()));
		// The text reads "My progress:" plus the percent, e.g. "我的进度：45%" for a progress of "45".
		holder.progressText.setText("我的进度：" + courses.get(position).getKpLearningProgress()
				+ "%");
		// The progress string must be a plain integer: "45" sets the bar to 45, but "45.5" or null
		// throws NumberFormatException.
		holder.progressBar.setProgress(Integer.parseInt(courses.get(position).getKpLearningProgress()));

		return view;
	}

}
