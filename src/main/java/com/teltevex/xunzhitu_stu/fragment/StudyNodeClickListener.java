/*
 * Handles taps in the course tree for the textbook id fixed at construction. Only leaf nodes act:
 * a leaf needing purchase toasts, otherwise a video opens playback, otherwise questions open
 * exercises, and otherwise a not-prepared toast appears. Video is tried before questions here, the
 * reverse of the search-result order in StudyItemClickListener.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Intent;

import com.teltevex.xunzhitu_stu.Application.MyApplication;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.adapter.OnNodeClickListener;
import com.teltevex.xunzhitu_stu.bean.Node;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class StudyNodeClickListener implements OnNodeClickListener {
    final StudyFragment studyFragment;
    final String textbookId;

    StudyNodeClickListener(StudyFragment fragment, String textbookId) {
        this.studyFragment = fragment;
        this.textbookId = textbookId;
    }

    @Override
    public void onNodeClick(Node node, int position) {
        // needRefresh is set on every tap, branch or leaf, before any check.
        studyFragment.needRefresh = true;
        if (node.isLeaf()) {
            // Each flag counts only when it equals the string "1". For example, needBuy "0",
            // hasVedio "0" and hasQuestions "1" open DoExerciseActivity.
            if (node.getNeedBuy().equals("1")) {
                ToastUtils.showToast(studyFragment.getActivity(), studyFragment.getActivity().getResources().getString(R.string.course_not_buy), 0);
            } else if (node.getHasVedio().equals("1")) {
                Intent playIntent = new Intent(studyFragment.getActivity(), VideoPlayActivity.class);
                playIntent.putExtra("textbookId", textbookId);
                playIntent.putExtra("KPId", node.getId());
                playIntent.putExtra("studyMode", "subject");
                // Only the video intent carries the subjectModel extra.
                playIntent.putExtra("subjectModel", "subjectModel");
                studyFragment.startActivity(playIntent);
            } else if (node.getHasQuestions().equals("1")) {
                Intent exerciseIntent = new Intent(MyApplication.appContext, DoExerciseActivity.class);
                exerciseIntent.putExtra("KPName", node.getName());
                exerciseIntent.putExtra("textbookId", textbookId);
                exerciseIntent.putExtra("KPId", node.getId());
                exerciseIntent.putExtra("studyMode", "subject");
                studyFragment.startActivity(exerciseIntent);
            } else {
                ToastUtils.showToast(studyFragment.getActivity(), studyFragment.getActivity().getResources().getString(R.string.course_not_prepared), 0);
            }
        }
    }
}
