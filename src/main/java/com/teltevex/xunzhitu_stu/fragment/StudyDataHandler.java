package com.teltevex.xunzhitu_stu.fragment;

import android.os.Handler;
import android.os.Message;

import com.teltevex.xunzhitu_stu.bean.BuyResourceBean;
import com.teltevex.xunzhitu_stu.bean.ResourceList;

import java.util.List;

/**
 * Drives the three selection lists. Message 0 means the grade changed, 1 the subject changed, and
 * 2 fills all three lists from saved prefs.
 */
class StudyDataHandler extends Handler {
    final StudyFragment studyFragment;

    StudyDataHandler(StudyFragment fragment) {
        studyFragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                // Grade changed: reload versions for its first subject and select the first one
                studyFragment.versionBeans.clear();
                // The grade position comes from selectedGradeIndex, set by the grade click before
                // posting, not from message.obj.
                BuyResourceBean grade = studyFragment.gradeBeans.get(studyFragment.selectedGradeIndex);
                String gradeId = grade.getId();
                String gradeName = grade.getName();
                // Requires at least one subject for the grade. The grade click refills
                // subjectBeans before posting this message.
                BuyResourceBean subject = studyFragment.subjectBeans.get(0);
                String subjectId = subject.getId();
                String subjectName = subject.getName();
                // The query fills versionBeans in place; its return value is not used here.
                studyFragment.dbManager.queryBuyResourcesBySubject(ResourceList.class, gradeId, subjectId, studyFragment.versionBeans);
                // The version highlight resets to the first entry, which is also the version saved
                // below (no version when the subject has none).
                studyFragment.versionAdapter.setSelectedPosition(0);
                BuyResourceBean version = studyFragment.versionBeans.isEmpty() ? new BuyResourceBean() : studyFragment.versionBeans.get(0);
                String versionId = version.getId();
                String versionName = version.getName();
                studyFragment.versionAdapter.notifyDataSetChanged();
                // Saves the new grade with its first subject and first version, so prefs match
                // what the lists show.
                studyFragment.saveSelection(gradeId, gradeName, subjectId, subjectName, versionId, versionName);
                break;
            }
            case 1: {
                // Subject changed: reload versions for the saved grade and subject
                studyFragment.versionBeans.clear();
                // Grade and subject come from prefs, which the subject click updates before
                // sending message 1.
                String gradeId = studyFragment.prefs.getString("gradeId", null);
                String gradeName = studyFragment.prefs.getString("gradeName", null);
                String subjectId = studyFragment.prefs.getString("subjectId", null);
                String subjectName = studyFragment.prefs.getString("subjectName", null);
                List<BuyResourceBean> filtered = studyFragment.dbManager.queryBuyResourcesBySubject(ResourceList.class, gradeId, subjectId, studyFragment.versionBeans);
                // The version highlight resets to the first entry and the list is redrawn. With no
                // versions for this grade and subject, the subject is saved without a version.
                studyFragment.versionAdapter.setSelectedPosition(0);
                if (filtered != null && filtered.size() != 0) {
                    BuyResourceBean firstVersion = studyFragment.versionBeans.get(0);
                    String versionName = firstVersion.getName();
                    String versionId = firstVersion.getId();
                    // selectedSubjectIndex was set by the subject click before the message was
                    // sent.
                    studyFragment.subjectAdapter.setSelectedPosition(studyFragment.selectedSubjectIndex);
                    studyFragment.versionAdapter.notifyDataSetChanged();
                    studyFragment.saveSelection(gradeId, gradeName, subjectId, subjectName, versionId, versionName);
                } else {
                    studyFragment.versionAdapter.notifyDataSetChanged();
                    studyFragment.saveSelection(gradeId, gradeName, subjectId, subjectName, null, null);
                }
                break;
            }
            case 2: {
                // Fill all three lists and select the saved grade, subject and version
                String gradeId = studyFragment.prefs.getString("gradeId", null);
                List<BuyResourceBean> subjectList = studyFragment.dbManager.queryBuyResourcesByGrade(ResourceList.class, gradeId);
                // Without subjects for the saved grade, no adapter is attached; lists attached by an
                // earlier load are only redrawn with the data buildGradeList left.
                if (subjectList != null && subjectList.size() != 0) {
                    // addAll appends, so subjectBeans is expected to be empty when message 2
                    // arrives.
                    studyFragment.subjectBeans.addAll(subjectList);
                    studyFragment.dbManager.queryBuyResourcesBySubject(ResourceList.class, gradeId, studyFragment.prefs.getString("subjectId", null), studyFragment.versionBeans);
                    // Each search keeps the last match. It falls back to index 0 when the saved id
                    // is absent or null.
                    int gradeIndex = 0;
                    for (int index = 0; index < studyFragment.gradeBeans.size(); index++) {
                        if (studyFragment.gradeBeans.get(index).getId().equals(gradeId)) {
                            gradeIndex = index;
                        }
                    }
                    String subjectId = studyFragment.prefs.getString("subjectId", null);
                    int subjectIndex = 0;
                    for (int index = 0; index < studyFragment.subjectBeans.size(); index++) {
                        if (studyFragment.subjectBeans.get(index).getId().equals(subjectId)) {
                            subjectIndex = index;
                        }
                    }
                    String versionId = studyFragment.prefs.getString("versionsId", null);
                    int versionIndex = 0;
                    for (int index = 0; index < studyFragment.versionBeans.size(); index++) {
                        if (studyFragment.versionBeans.get(index).getId().equals(versionId)) {
                            versionIndex = index;
                        }
                    }
                    // Data and highlight are set before setAdapter, so the first layout already
                    // shows the selected rows.
                    studyFragment.gradeAdapter.setData(studyFragment.gradeBeans);
                    studyFragment.gradeAdapter.setSelectedPosition(gradeIndex);
                    studyFragment.gradeListView.setAdapter(studyFragment.gradeAdapter);
                    studyFragment.subjectAdapter.setData(studyFragment.subjectBeans);
                    studyFragment.subjectAdapter.setSelectedPosition(subjectIndex);
                    studyFragment.subjectListView.setAdapter(studyFragment.subjectAdapter);
                    studyFragment.versionAdapter.setData(studyFragment.versionBeans);
                    studyFragment.versionAdapter.setSelectedPosition(versionIndex);
                    studyFragment.versionListView.setAdapter(studyFragment.versionAdapter);
                } else {
                    studyFragment.gradeAdapter.notifyDataSetChanged();
                    studyFragment.subjectAdapter.notifyDataSetChanged();
                    studyFragment.versionAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
