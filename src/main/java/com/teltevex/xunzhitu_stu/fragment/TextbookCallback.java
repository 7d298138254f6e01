/*
 * Handles the chapter-tree reply of NewStudyFragment for the textbook whose id this callback was
 * built with. The tree is rebuilt only when refreshFlag is raised, which GridItemClickListener
 * does on each choice. The flag is then lowered, so later replies leave the tree alone.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.CourseModle;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

/**
 * The chapter tree of textbookId. After a new choice (refreshFlag raised) the tree is built again
 * with its leaves opening lessons; otherwise the tree stays as the user left it.
 */
class TextbookCallback implements ResponseListener {
    final NewStudyFragment fragment;
    /**
     * Passed to the node click listener, so the nodes open lessons of the textbook this request
     * was made for.
     */
    final String textbookId;

    TextbookCallback(NewStudyFragment fragment, String textbookId) {
        this.fragment = fragment;
        this.textbookId = textbookId;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        CourseModle model = JsonParser.parseCourseModel(response);
        // An error code leaves refreshFlag raised, so the next successful reply still rebuilds the
        // tree.
        if (model.getCode() != 1) {
            ToastUtils.showToast(fragment.getActivity(), model.getResultMessage(), Toast.LENGTH_SHORT);
        } else if (fragment.refreshFlag) {
            try {
                // setupTree can throw IllegalAccessException, which is only printed; the listener
                // and flag below are still set.
                fragment.fileAdapter.setupTree(fragment.textbookList, model.getData().getNodeList(), 0);
                fragment.textbookList.setAdapter(fragment.fileAdapter);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            fragment.fileAdapter.setNodeClickListener(new TextbookNodeClickListener(fragment, textbookId));
            // Lowered so that, until the next choice, replies keep the tree as the user left it.
            fragment.refreshFlag = false;
        }
    }

    @Override
    public void onFailure(String response) {
        AppUtils.showLoadFailed(fragment.getActivity());
    }
}
