package com.teltevex.xunzhitu_stu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.bean.KnowledgSearchBean;
import com.teltevex.xunzhitu_stu.bean.NewBuyResourceBean;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

/**
 * One listener for the chooser's grids and the search results, by mode: 0 grade, 1 subject,
 * 2 version, 4 textbook, 3 search result. A new grade, subject or version is saved with the first
 * subject, version and textbook under it, and the grids are filled again (message 2); the next
 * chapter tree is then built anew.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final NewStudyFragment fragment;
    private final int mode;

    GridItemClickListener(NewStudyFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewStudyFragment f = fragment;
        if (mode == 3) {
            openSearchResult(f.knowledgeResults.get(position));
            return;
        }
        f.refreshFlag = true;
        if (mode == 4) {
            f.resourceAdapter.setSelection(position);
            f.saveSelection(f.resourceList.get(position).getTextBookId(),
                    f.prefs.getString("gradeId", null), f.prefs.getString("gradeName", null),
                    f.prefs.getString("subjectId", null), f.prefs.getString("subjectName", null),
                    f.prefs.getString("versionsId", null), f.prefs.getString("versionsName", null));
            return;
        }
        int gradePosition = mode == 0 ? position : f.gradeIndex;
        int subjectPosition = mode == 0 ? 0 : mode == 1 ? position : f.subjectIndex;
        NewBuyResourceBean grade = f.gradeBeans.get(gradePosition);
        NewBuyResourceBean subject = f.dataCache.querySubjects(grade.getId()).get(subjectPosition);
        List<NewBuyResourceBean> versions = f.dataCache.queryVersions(grade.getId(), subject.getId());
        NewBuyResourceBean version = versions.get(mode == 2 ? position : 0);
        f.saveSelection(version.getTextBookId(), grade.getId(), grade.getName(), subject.getId(), subject.getName(),
                version.getId(), version.getName());
        f.handler.sendEmptyMessage(2);
    }

    /**
     * Refused without the right to practise it; else its exercises when it has five questions, else
     * its video, else a not-prepared toast.
     */
    private void openSearchResult(KnowledgSearchBean.KnowledgData point) {
        Intent intent;
        if (!point.getIsAuthorityExercise()) {
            ToastUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.course_not_buy), 0);
            return;
        } else if (point.getIsEnough5Questions()) {
            intent = new Intent(fragment.getActivity(), DoExerciseActivity.class);
            intent.putExtra("KPName", point.getkPointName());
        } else if (point.getHasVideoFile()) {
            intent = new Intent(fragment.getActivity(), VideoPlayActivity.class);
        } else {
            ToastUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.course_not_prepared), 0);
            return;
        }
        intent.putExtra("textbookId", point.getTextBookId());
        intent.putExtra("KPId", point.getkPointCode());
        intent.putExtra("studyMode", "subject");
        fragment.startActivity(intent);
    }
}
