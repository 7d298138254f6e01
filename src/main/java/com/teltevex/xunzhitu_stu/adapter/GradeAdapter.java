/*
 * Backs the grade list of the change-grade screen. setGrades supplies the rows without redrawing,
 * so it must be called before the list first asks for getCount, which reads the list directly.
 * setSelectedGrade swaps the highlighted grade type and redraws, and getView colours each row by
 * comparing its grade type with that value.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.GradeBean;

import java.util.List;

/**
 * The grades of the change-grade screen; the row whose grade type is selected is highlighted.
 */
public class GradeAdapter extends BaseAdapter {
	private Context context;
	private List<GradeBean> grades;
	/**
	 * A grade type compared with each row's getGreadeType; when the constructor gets null, no row
	 * matches and none is highlighted.
	 */
	private String selectedGrade;

	public GradeAdapter(Context context, String selectedGrade) {
		this.context = context;
		this.selectedGrade = selectedGrade;
	}

	public void setGrades(List<GradeBean> grades) {
		this.grades = grades;
	}

	public void setSelectedGrade(String gradeType) {
		this.selectedGrade = gradeType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return grades.size();
	}

	@Override
	public Object getItem(int position) {
		return grades.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, because rows carry no stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; a recycled view has its
			// text and colour overwritten below.
			convertView = LayoutInflater.from(context).inflate(R.layout.change_grade_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_grade_name);
		GradeBean grade = grades.get(position);
		name.setText(grade.getGreadeName());
		// Both branches set the colour, so a reused row loses an earlier highlight.
		if (grade.getGreadeType().equals(selectedGrade)) {
			name.setTextColor(Color.parseColor("#2A82DE"));
		} else {
			name.setTextColor(context.getResources().getColor(R.color.note_btn_black_normal));
		}
		return convertView;
	}
}
