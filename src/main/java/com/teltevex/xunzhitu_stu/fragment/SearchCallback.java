/*
 * Handles the knowledge-point search reply for NewStudyFragment. On code 1 it stores the results
 * in knowledgeResults, shows or hides filterLayout, and rebinds the search list;
 * GridItemClickListener's mode 3 reads knowledgeResults by position. Other codes show the server's
 * message.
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

/**
 * Search results: listed, or, when there are none, the "nothing found" bar.
 */
class SearchCallback implements ResponseListener {
    final NewStudyFragment fragment;

    SearchCallback(NewStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        KnowledgSearchBean bean = JsonParser.parseKnowledgeSearch(response);
        if (bean.getCode() == 1) {
            // A null data field becomes an empty list, so the size check and the adapter never see
            // null.
            fragment.knowledgeResults = bean.getData() != null ? bean.getData() : new ArrayList<KnowledgSearchBean.KnowledgData>();
            boolean none = fragment.knowledgeResults.size() == 0;
            // Example: 0 results shows the bar; 3 results hide it with GONE, so it takes no space.
            fragment.filterLayout.setVisibility(none ? View.VISIBLE : View.GONE);
            fragment.searchAdapter.setData(fragment.knowledgeResults);
            // Setting the adapter again makes the list redraw from the new data.
            fragment.searchResultList.setAdapter(fragment.searchAdapter);
        } else {
            ToastUtils.showToast(fragment.getActivity(), bean.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String response) {
        // The loading dialog stays and the previous results remain listed.
        AppUtils.showLoadFailed(fragment.getActivity());
    }
}
