/*
 * Binds CourseInfoBean entries to recycled rows that each show a grade-subject-version title and a
 * mastered-over-total knowledge point count. setCourses replaces the list and refreshes the view.
 * It must run before getCount, which reads courses.size() on a field that starts as null.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;

import java.util.List;

public class CourseProgressAdapter extends BaseAdapter {

	private Context context;
	private List<CourseInfoBean> courses;

	public CourseProgressAdapter(Context context) {
		this.context = context;

	}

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
		// Returns the position number, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseProgressViewHolder holder;

		// A row is inflated and its holder built only when no recycled view is offered; later
		// calls reuse the holder stored in the view's tag.
		if (convertView == null) {
			holder = new CourseProgressViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.progress_course_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.course_title_text);
			holder.masteryText = (TextView) convertView
					.findViewById(R.id.knowledge_mastery_text);
			convertView.setTag(holder);
		} else {
			holder = (CourseProgressViewHolder) convertView.getTag();
		}

		// The title joins three bean fields with dashes, e.g. "Grade7-Math-V1".
		holder.titleText.setText((courses.get(position).getGradeName() + "-"
				+ courses.get(position).getSubjectName() + "-" + courses.get(
				position).getVersionName()));
		// The text reads "mastered knowledge points" followed by the count pair, e.g. "掌握知识点
		// 3/10" for 3 mastered out of 10.
		holder.masteryText.setText("掌握知识点  "
				+ courses.get(position).getKnowledgePointsMasterCount() + "/"
				+ courses.get(position).getTotalKnowledgePointsCount());

		return convertView;
	}

}
