/*
 * Opens KnowledgePointStatisticActivity for the tapped course and passes that course's book id in
 * the textbookId extra.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AllSubjectsKpItemClickListener implements AdapterView.OnItemClickListener {
    AllSubjectsKpItemClickListener(AllSubjectsKnowledgePointActivity activity) {
        this.activity = activity;
    }

    private final AllSubjectsKnowledgePointActivity activity;

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, KnowledgePointStatisticActivity.class);
        // position indexes filteredCourses, so that list must match what the list view shows.
        intent.putExtra("textbookId", activity.filteredCourses.get(position).getBookId());
        activity.startActivity(intent);
    }
}
