/*
 * Turns a tap on a chapter-tree node into the start of a study screen. It first marks the fragment
 * for refresh, then ignores any node that is not a leaf. Next it tests the node's "1" flags in a
 * fixed order and gives the chosen screen the textbook id, the node id and the subject study mode.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Intent;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.adapter.OnNodeClickListener;
import com.teltevex.xunzhitu_stu.bean.Node;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

/**
 * Opens the lesson of a tapped leaf of the chapter tree: an unbought one is refused; else its
 * video, else its exercises, else a not-prepared toast. The resources reload on return.
 */
class TextbookNodeClickListener implements OnNodeClickListener {
    final NewStudyFragment fragment;
    final String textbookId;

    TextbookNodeClickListener(NewStudyFragment fragment, String textbookId) {
        this.fragment = fragment;
        this.textbookId = textbookId;
    }

    @Override
    public void onNodeClick(Node node, int position) {
        // The flag is set before the leaf check, so a tap on a branch node sets it too.
        fragment.resumeRefresh = true;
        if (!node.isLeaf()) {
            return;
        }
        Intent intent;
        // Order matters: a node whose needBuy is "1" is refused even when it has a video, and a
        // node with both video and questions opens the video screen.
        if (node.getNeedBuy().equals("1")) {
            ToastUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.course_not_buy), 0);
            return;
        } else if (node.getHasVedio().equals("1")) {
            intent = new Intent(fragment.getActivity(), VideoPlayActivity.class);
            intent.putExtra("subjectModel", "subjectModel");
        } else if (node.getHasQuestions().equals("1")) {
            intent = new Intent(fragment.getActivity(), DoExerciseActivity.class);
            intent.putExtra("KPName", node.getName());
        } else {
            ToastUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.course_not_prepared), 0);
            return;
        }
        // Both branches that reach here have assigned intent, so these three extras go to
        // whichever screen was chosen.
        intent.putExtra("textbookId", textbookId);
        intent.putExtra("KPId", node.getId());
        intent.putExtra("studyMode", "subject");
        fragment.startActivity(intent);
    }
}
