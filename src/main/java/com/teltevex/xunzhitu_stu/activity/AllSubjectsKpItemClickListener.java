package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltevex.xunzhitu_stu.bean.CourseInfoBean;

class AllSubjectsKpItemClickListener implements AdapterView.OnItemClickListener {
    AllSubjectsKpItemClickListener(AllSubjectsKnowledgePointActivity activity) {
        this.activity = activity;
    }

    private final AllSubjectsKnowledgePointActivity activity;

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity, KnowledgePointStatisticActivity.class);
        intent.putExtra("textbookId", ((CourseInfoBean) activity.filteredCourses.get(i)).getBookId());
        activity.startActivity(intent);
    }
}
