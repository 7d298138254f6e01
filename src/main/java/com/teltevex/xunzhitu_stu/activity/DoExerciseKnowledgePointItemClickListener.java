package com.teltevex.xunzhitu_stu.activity;

import android.view.View;
import android.widget.AdapterView;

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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (activity.studyReport.getRelatedKP().get(i).getIsLate() == 0) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.materials_is_updating_later_please_stay_tune), 0);
        } else if (activity.studyReport.getRelatedKP().get(i).getIsHaveExercise().equals("true")) {
            activity.handler.sendEmptyMessage(0);
            activity.intent.putExtra("KPId", activity.studyReport.getRelatedKP().get(i).getKpCode());
            activity.intent.putExtra("KPName", activity.studyReport.getRelatedKP().get(i).getKpName());
            activity.webView.loadUrl("about:blank");
            activity.webContainer.removeAllViews();
            activity.initWebView();
        } else if (activity.studyReport.getRelatedKP().get(i).getIsHaveVideo().equals("true")) {
            activity.openVideoPlayer(activity.studyReport.getRelatedKP().get(i).getKpCode());
            activity.finish();
        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.the_resources_are_temporarily_not_available), 0);
        }
    }
}
