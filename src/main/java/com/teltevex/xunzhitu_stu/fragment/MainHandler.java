package com.teltevex.xunzhitu_stu.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.teltevex.xunzhitu_stu.adapter.ResourceAdapter;
import com.teltevex.xunzhitu_stu.bean.NewBuyResourceBean;

import java.util.List;

/**
 * Message 2 (sent when the grades are built and after each choice in the chooser) fills the
 * grade, subject, version and textbook grids for the saved selection, highlights it, and shows it
 * in the header.
 */
class MainHandler extends Handler {
    final NewStudyFragment fragment;

    MainHandler(NewStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2) {
            return;
        }
        NewStudyFragment f = fragment;
        String gradeId = f.prefs.getString("gradeId", null);
        String subjectId = f.prefs.getString("subjectId", null);
        f.subjectBeans.clear();
        f.subjectBeans.addAll(f.dataCache.querySubjects(gradeId));
        f.versionBeans.clear();
        f.versionBeans.addAll(f.dataCache.queryVersions(gradeId, subjectId));
        f.gradeIndex = indexOf(f.gradeBeans, gradeId);
        f.subjectIndex = indexOf(f.subjectBeans, subjectId);
        f.versionIndex = indexOf(f.versionBeans, f.prefs.getString("versionsId", null));
        show(f.gradeAdapter, f.gradeBeans, f.gradeIndex, f.gridGrade);
        show(f.subjectAdapter, f.subjectBeans, f.subjectIndex, f.gridSubject);
        show(f.versionAdapter, f.versionBeans, f.versionIndex, f.gridVersion);
        f.loadLocalResources();
        f.resourceAdapter.setSelection(indexOf(f.resourceList, f.prefs.getString("textBookId", null)));
        f.gradeLabel.setText(f.prefs.getString("gradeName", ""));
        f.subjectLabel.setText(f.prefs.getString("subjectName", ""));
        f.versionLabel.setText(f.prefs.getString("versionsName", ""));
    }

    private static void show(ResourceAdapter adapter, List<NewBuyResourceBean> beans, int selection, GridView grid) {
        adapter.setData(beans);
        adapter.setSelection(selection);
        grid.setAdapter(adapter);
    }

    /** The position of the entry with this id, or 0 when there is none. */
    private static int indexOf(List<NewBuyResourceBean> beans, String id) {
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getId().equals(id)) {
                return i;
            }
        }
        return 0;
    }
}
