/*
 * Shows study history as an expandable list: each group is one StudyHistoryItemBean headed by its
 * date, and its children are the entries from getDayDataList. Group and child rows are recycled
 * through holders kept in view tags. setHistories refreshes the list and must run first, since
 * every count and view method reads histories, which starts as null.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.StudyHistoryItemBean;
import com.teltevex.xunzhitu_stu.view.MyTextView;

import java.util.List;

public class StudyHistoryAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<StudyHistoryItemBean> histories;

	public StudyHistoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setHistories(List<StudyHistoryItemBean> histories) {
		this.histories = histories;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Looks up the child by day index, then by the entry's index within that day's list.
		return histories.get(groupPosition).getDayDataList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		StudyHistoryChildHolder holder;
		// A child row is inflated only when none is offered for reuse.
		if (convertView == null) {
			holder = new StudyHistoryChildHolder(this);
			convertView = inflater.inflate(
					R.layout.study_history_record_child_item, null);
			holder.knowledgeText = (MyTextView) convertView
					.findViewById(R.id.knowledge_name_text);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.detail_text);
			convertView.setTag(holder);
		} else {
			holder = (StudyHistoryChildHolder) convertView.getTag();
		}
		// BufferType.NORMAL passes the name to MyTextView as a plain, non-styled buffer.
		holder.knowledgeText.setText(histories.get(groupPosition).getDayDataList()
				.get(childPosition).getKnowledgePointName(), BufferType.NORMAL);

		// The line reads subject, question total, correct count and watch time, e.g.
		// "数学，共10题，做对8题，观看时间3分20秒" for 10 math questions, 8 right, watched 3 min 20 s.
		holder.detailText.setText(histories.get(groupPosition).getDayDataList()
				.get(childPosition).getSubjectName()
				+ "，共"
				+ histories.get(groupPosition).getDayDataList()
						.get(childPosition).getQuestionNumber()
				+ "题，"
				+ "做对"
				+ histories.get(groupPosition).getDayDataList()
						.get(childPosition).getRightNumber()
				+ "题，"
				+ "观看时间"
				+ histories.get(groupPosition).getDayDataList()
						.get(childPosition).getMinuteNumber()
				+ "分"
				+ histories.get(groupPosition).getDayDataList()
						.get(childPosition).getSecondeNumber() + "秒");
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count equals the size of that day's list, so a day with an empty list shows
		// only its date header.
		return histories.get(groupPosition).getDayDataList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return histories.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return histories.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions; hasStableIds returns false, so the list does not rely on ids
		// staying the same across data changes.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		StudyHistoryGroupHolder holder;
		if (convertView == null) {
			holder = new StudyHistoryGroupHolder(this);
			convertView = inflater.inflate(
					R.layout.study_history_record_group_item, null);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.study_date);
			convertView.setTag(holder);
		} else {
			holder = (StudyHistoryGroupHolder) convertView.getTag();
		}
		holder.dateText.setText(histories.get(groupPosition).getDateStr());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected, so tapping an entry does not select it or fire the list's
		// child click.
		return false;
	}

}
