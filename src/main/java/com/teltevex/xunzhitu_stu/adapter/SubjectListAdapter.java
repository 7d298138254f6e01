/*
 * Binds subject items to recycled rows that each show an icon and a Chinese subject name chosen
 * from the numeric subject id. setSubjects only stores the list without notifying, so it should be
 * called before the adapter is attached. getCount throws while the list is null.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.SubjectBean.SubjectItem;

import java.util.List;

public class SubjectListAdapter extends BaseAdapter {
	private Context context;
	private List<SubjectItem> subjects;

	public SubjectListAdapter(Context context) {
		this.context = context;
	}

	public void setSubjects(List<SubjectItem> subjects) {
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the index itself, not the SubjectItem.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		SubjectViewHolder holder;

		// A row view and holder are created only when none is offered for reuse; otherwise the
		// holder is read back from the tag.
		if (v == null) {
			holder = new SubjectViewHolder(this);
			v = LayoutInflater.from(context).inflate(R.layout.subject_item,
					null);
			holder.icon = (ImageView) v.findViewById(R.id.subject_icon);
			holder.nameText = (TextView) v.findViewById(R.id.subject_name_text);
			v.setTag(holder);
		} else {
			holder = (SubjectViewHolder) v.getTag();
		}

		String subjectId = subjects.get(position).getSubjectId();
		// A null id skips the switch, so the row keeps whatever icon and name its reused view last
		// showed, or the layout defaults if the row is new.
		if (subjectId != null) {
			
			// The id must be a decimal integer string: "3" gives math, while "x" throws
			// NumberFormatException. Ids 1 to 9 stand for English, Chinese, math, history,
			// politics, physics, chemistry, geography and biology. Any other number changes
			// nothing, just like a null id.
			switch (Integer.parseInt(subjectId)) {
			case 1:
				holder.icon.setImageResource(R.drawable.course_english);
				holder.nameText.setText("英语");
				break;
			case 2:
				holder.icon.setImageResource(R.drawable.course_language);
				holder.nameText.setText("语文");
				break;
			case 3:
				holder.icon.setImageResource(R.drawable.course_math);
				holder.nameText.setText("数学");
				break;
			case 4:
				holder.icon.setImageResource(R.drawable.course_history);
				holder.nameText.setText("历史");
				break;
			case 5:
				holder.icon.setImageResource(R.drawable.course_politics);
				holder.nameText.setText("政治");
				break;
			case 6:
				holder.icon.setImageResource(R.drawable.course_physical);
				holder.nameText.setText("物理");
				break;
			case 7:
				holder.icon.setImageResource(R.drawable.course_chemistry);
				holder.nameText.setText("化学");
				break;
			case 8:
				holder.icon.setImageResource(R.drawable.course_geography);
				holder.nameText.setText("地理");
				break;
			case 9:
				holder.icon.setImageResource(R.drawable.course_biology);
				holder.nameText.setText("生物");
				break;
			default:
				break;
			}
		}

		return v;
	}

}
