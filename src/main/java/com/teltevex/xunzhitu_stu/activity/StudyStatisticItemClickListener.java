/*
 * Opens KnowledgePointStatisticActivity for the textbook tapped in StudyStatisticActivity's list.
 * The tapped position indexes straight into bottomResult's textbook list, so the list must show
 * those textbooks in the same order. The book id is passed as the textbookId extra.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StudyStatisticItemClickListener implements AdapterView.OnItemClickListener {
    final StudyStatisticActivity activity;

    StudyStatisticItemClickListener(StudyStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, KnowledgePointStatisticActivity.class);
        intent.putExtra("textbookId", this.activity.bottomResult.getData().getTextbookList().get(position).getBookId());
        activity.startActivity(intent);
    }
}
