/*
 * Decides what a tap on a related knowledge point does by testing the tapped entry of
 * studyReport's related list in order. An isLate of 0 shows a materials-updating toast. If
 * exercises exist, the exercise web view is rebuilt for that point. Otherwise, if a video exists,
 * the player opens and this screen closes; failing both, a resources-unavailable toast appears.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

/**
 * 相关知识点列表的点击事件
 */
class DoExerciseKnowledgePointItemClickListener implements AdapterView.OnItemClickListener {
    DoExerciseKnowledgePointItemClickListener(DoExerciseActivity activity) {
        this.activity = activity;
    }

    private final DoExerciseActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.studyReport.getRelatedKP().get(position).getIsLate() == 0) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.materials_is_updating_later_please_stay_tune), Toast.LENGTH_SHORT);
        } else if (activity.studyReport.getRelatedKP().get(position).getIsHaveExercise().equals("true")) {
            // Message 0 makes DoExerciseMessageHandler reset the title to 1 / 5. The KPId and
            // KPName extras are then replaced, and the old page is blanked and its container
            // emptied before initWebView runs.
            activity.handler.sendEmptyMessage(0);
            activity.intent.putExtra("KPId", activity.studyReport.getRelatedKP().get(position).getKpCode());
            activity.intent.putExtra("KPName", activity.studyReport.getRelatedKP().get(position).getKpName());
            activity.webView.loadUrl("about:blank");
            activity.webContainer.removeAllViews();
            activity.initWebView();
        } else if (activity.studyReport.getRelatedKP().get(position).getIsHaveVideo().equals("true")) {
            activity.openVideoPlayer(activity.studyReport.getRelatedKP().get(position).getKpCode());
            activity.finish();
        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.the_resources_are_temporarily_not_available), Toast.LENGTH_SHORT);
        }
    }
}
