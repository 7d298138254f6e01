/*
 * Click listener that closes the knowledge point screen by finishing its activity.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;

class KnowledgePointCloseListener implements View.OnClickListener {
    final KnowledgePointStatisticActivity activity;

    KnowledgePointCloseListener(KnowledgePointStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
