/*
 * Receives the subject-list response for WrongTitleFragent and updates its views: a result with
 * code 1 fills the grid, or shows the empty text when no subjects came back, and any other code
 * toasts the server's message. Both the success and failure paths reset the owner's isLoading
 * flag.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.view.View;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.SubjectBean;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class WrongTitleFragmentListener implements ResponseListener {

  final WrongTitleFragent owner;

  WrongTitleFragmentListener(WrongTitleFragent owner) {
    this.owner = owner;
  }

  @Override public void onSuccess(String response) {
    LoadingDialog.dismissLoading();
    SubjectBean subjectBean = JsonParser.parseSubject(response);
    // Only code 1 counts as success; the list stored in the owner may be null, which the next
    // check treats the same as an empty list.
    if (subjectBean.getCode() == 1) {
      owner.subjectItems = subjectBean.getData();
      if (owner.subjectItems == null || owner.subjectItems.size() == 0) {
        owner.emptyText.setVisibility(View.VISIBLE);
        owner.subjectGrid.setVisibility(View.GONE);
      } else {
        owner.emptyText.setVisibility(View.GONE);
        owner.subjectGrid.setVisibility(View.VISIBLE);
        owner.gridAdapter.setSubjects(owner.subjectItems);
        owner.subjectGrid.setAdapter(owner.gridAdapter);
      }
    } else {
      ToastUtils.showToast(owner.getActivity(), subjectBean.getResultMessage(), Toast.LENGTH_SHORT);
    }
    owner.isLoading = false;
  }

  @Override public void onFailure(String msg) {
    // The loading dialog is dismissed inside showLoadFailed, before its toast.
    owner.isLoading = false;
    AppUtils.showLoadFailed(owner.getActivity());
  }
}
