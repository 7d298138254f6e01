/*
 * Turns the last-study reply into one of two paths on the StudyFragment it holds. The fallback
 * loads the map modules for the ids captured at construction; the other path jumps straight to a
 * module. A reply whose code is not 1 takes the same fallback as an empty record list, with the
 * labels filled from the names saved in prefs.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Intent;

import com.teltevex.xunzhitu_stu.activity.MapModelDetailActivtiy;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.bean.StudyBehaviorBean;
import com.teltevex.xunzhitu_stu.bean.StudyInfo;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;

import java.util.List;

/**
 * Last-study callback. With no record, it shows the saved selection and loads the map modules
 * for the given ids. With a record, it opens that module's detail screen and finishes the host
 * activity.
 */
class StudyBehaviorCallback implements ResponseListener {
    final StudyFragment studyFragment;
    /**
     * These three ids go only to loadMapModules on the fallback paths; the labels shown there are
     * read from prefs instead.
     */
    final String gradeId;
    final String subjectId;
    final String versionId;

    StudyBehaviorCallback(StudyFragment fragment, String gradeId, String subjectId, String versionId) {
        this.studyFragment = fragment;
        this.gradeId = gradeId;
        this.subjectId = subjectId;
        this.versionId = versionId;
    }

    @Override
    public void onSuccess(String response) {
        StudyBehaviorBean studyBehaviorBean = JsonParser.parseStudyBehavior(response);
        // getData is read before the code check, so the list may be null under any code; the null
        // test below covers that.
        List<StudyInfo> studyInfoList = studyBehaviorBean.getData();
        if (studyBehaviorBean.getCode() == 1) {
            if (studyInfoList == null || studyInfoList.size() == 0) {
                String gradeName = studyFragment.prefs.getString("gradeName", null);
                String subjectName = studyFragment.prefs.getString("subjectName", null);
                String versionName = studyFragment.prefs.getString("versionsName", null);
                // Grade and subject names are joined into one label, and the version name goes to
                // the second label.
                studyFragment.gradeLabel.setText(gradeName + subjectName);
                studyFragment.subjectLabel.setText(versionName);
                studyFragment.loadMapModules(gradeId, this.subjectId, versionId);
                return;
            }
            // Resume the last studied module directly
            studyFragment.searchEnabled = false;
            // Only the first record is used: its module code and textbook id are the only fields
            // carried over, and image path and name are set to null explicitly.
            StudyInfo studyInfo = studyInfoList.get(0);
            ModuleData moduleData = new ModuleData();
            moduleData.setKnowledgePointCode(studyInfo.getKnowledgePointModuleCode());
            moduleData.setTextBookId(studyInfo.getTextBookId());
            moduleData.setKnowledgePointImgPath(null);
            moduleData.setKnowledgePointName(null);
            Intent moduleIntent = new Intent(studyFragment.getActivity(), MapModelDetailActivtiy.class);
            moduleIntent.putExtra("MapDetailBean", moduleData);
            studyFragment.startActivity(moduleIntent);
            // Finishing the host activity after starting the detail screen removes it from the
            // back stack, so leaving the detail screen does not return here.
            studyFragment.getActivity().finish();
        } else {
            String gradeName = studyFragment.prefs.getString("gradeName", null);
            String subjectName = studyFragment.prefs.getString("subjectName", null);
            String versionName = studyFragment.prefs.getString("versionsName", null);
            studyFragment.gradeLabel.setText(gradeName + subjectName);
            studyFragment.subjectLabel.setText(versionName);
            studyFragment.loadMapModules(gradeId, this.subjectId, versionId);
        }
    }

    @Override
    public void onFailure(String response) {
        // A network failure only reports the load failure; no fallback module load is made.
        AppUtils.showLoadFailed(studyFragment.getActivity());
    }
}
