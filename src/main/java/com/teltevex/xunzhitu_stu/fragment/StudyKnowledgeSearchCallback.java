/*
 * Shows knowledge-point search results. On code 1 the fragment's knowledgeResults is replaced. An
 * empty result shows filterLayout with an emptied adapter, while a non-empty one hides it and
 * attaches the adapter to searchListView. Other codes toast the server message, and a network
 * failure shows the load-failed notice. The list stored here is what StudyItemClickListener mode 3
 * indexes by position.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.view.View;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.KnowledgSearchBean;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.ArrayList;

class StudyKnowledgeSearchCallback implements ResponseListener {
    final StudyFragment studyFragment;

    StudyKnowledgeSearchCallback(StudyFragment fragment) {
        studyFragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        KnowledgSearchBean bean = JsonParser.parseKnowledgeSearch(response);
        if (bean.getCode() == 1) {
            // A null data field becomes an empty list, so the null test below never holds and the
            // empty branch always has a list to clear.
            studyFragment.knowledgeResults = bean.getData() != null ? bean.getData() : new ArrayList<KnowledgSearchBean.KnowledgData>();
            if (studyFragment.knowledgeResults == null || studyFragment.knowledgeResults.size() == 0) {
                studyFragment.knowledgeResults.clear();
                // In the empty case the adapter is only notified, not re-attached to
                // searchListView.
                studyFragment.searchAdapter.setData(studyFragment.knowledgeResults);
                studyFragment.searchAdapter.notifyDataSetChanged();
                studyFragment.filterLayout.setVisibility(View.VISIBLE);
            } else {
                studyFragment.filterLayout.setVisibility(View.GONE);
                studyFragment.searchAdapter.setData(studyFragment.knowledgeResults);
                studyFragment.searchListView.setAdapter(studyFragment.searchAdapter);
            }
        } else {
            ToastUtils.showToast(studyFragment.getActivity(), bean.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String response) {
        AppUtils.showLoadFailed(studyFragment.getActivity());
    }
}
