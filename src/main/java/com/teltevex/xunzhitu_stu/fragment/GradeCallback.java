/*
 * Handles the reply listing the textbooks the user holds, for NewStudyFragment's chooser. On code
 * 1 it stores the list in dataCache, keeps or replaces the saved selection, builds the grade list,
 * then asks for resources using the ids read back from prefs. Other codes show the server's
 * message, and a network failure shows the load-failed notice.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.NewResourceBean;
import com.teltevex.xunzhitu_stu.bean.NewResourceList;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

/**
 * The textbooks the user holds: they replace the local copy, the first becomes the selection when
 * the saved textbook is not among them, the grades are built, and the selected textbook's
 * resources load.
 */
class GradeCallback implements ResponseListener {
    final NewStudyFragment fragment;

    GradeCallback(NewStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Dismissed first, so the dialog closes on every reply, including an error code.
        LoadingDialog.dismissLoading();
        NewResourceBean bean = JsonParser.gson.fromJson(response, NewResourceBean.class);
        if (bean.getCode() != 1) {
            ToastUtils.showToast(fragment.getActivity(), bean.getResultMessage(), Toast.LENGTH_SHORT);
            return;
        }
        List<NewResourceList> textbooks = bean.getData();
        fragment.dataCache.saveAll(textbooks);
        // Null when nothing was saved; equals(null) is then false for every textbook, so the first
        // one is taken.
        String saved = fragment.prefs.getString("textBookId", null);
        boolean held = false;
        for (NewResourceList textbook : textbooks) {
            // OR-accumulates rather than breaking, so the whole list is scanned and any single
            // match keeps the saved selection.
            held |= textbook.getTextBookId().equals(saved);
        }
        // An empty list keeps whatever prefs already hold.
        if (!held && textbooks.size() > 0) {
            NewResourceList first = textbooks.get(0);
            fragment.saveSelection(first.getTextBookId(), first.getGradeId(), first.getGradeName(), first.getSubjectId(),
                    first.getSubjectName(), first.getVersionId(), first.getVersionName());
        }
        fragment.buildGradeList(textbooks);
        // The ids come from prefs rather than from first, so the kept selection and the fallback
        // both go through the same read.
        fragment.loadResourcesByTextbook(fragment.prefs.getString("textBookId", null),
                fragment.prefs.getString("gradeId", null),
                fragment.prefs.getString("subjectId", null),
                fragment.prefs.getString("versionsId", null));
    }

    @Override
    public void onFailure(String response) {
        // The loading dialog is not dismissed on this path.
        AppUtils.showLoadFailed(fragment.getActivity());
    }
}
