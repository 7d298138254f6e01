/*
 * Rebuilds the fragment's local purchase data from the server reply and picks the starting grade,
 * subject and version. A selection already in prefs is kept. A default is written only when the
 * grade, subject and version names are all absent, taken from the first cached last-study record
 * or else the first resource. buildGradeList, the labels and the module load then read prefs back,
 * so saveSelection must run before them.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Intent;

import com.teltevex.xunzhitu_stu.activity.LoginActivity;
import com.teltevex.xunzhitu_stu.bean.ResourceBean;
import com.teltevex.xunzhitu_stu.bean.ResourceList;
import com.teltevex.xunzhitu_stu.bean.StudyBehaviorBean;
import com.teltevex.xunzhitu_stu.bean.StudyInfo;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

/**
 * Purchased-resource callback. It replaces the local copy in the database, saves a default
 * selection if none exists, then updates the labels and requests the map modules.
 */
class StudyResourceCallback implements ResponseListener {
    final StudyFragment studyFragment;

    StudyResourceCallback(StudyFragment fragment) {
        studyFragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        ResourceBean bean = JsonParser.parseResource(response);
        if (bean.getCode() == 1) {
            // The table is dropped before the new data is saved, so a code-1 reply with a null or
            // empty list leaves no stored resources.
            studyFragment.dbManager.dropResourceTable();
            List<ResourceList> resources = bean.getData();
            // The null test sits in the loop condition, so a null list saves nothing.
            for (int index = 0; resources != null && index < resources.size(); index++) {
                studyFragment.dbManager.save(resources.get(index));
            }
            String currentGrade = studyFragment.prefs.getString("gradeName", null);
            String currentSubject = studyFragment.prefs.getString("subjectName", null);
            String currentVersion = studyFragment.prefs.getString("versionsName", null);
            if (resources != null && resources.size() > 0) {
                String lastStudyInfo = studyFragment.prefs.getString(AppConstants.lastStudyInfoKey, null);
                // The cached string is parsed before its null test below, so parseStudyBehavior
                // receives null when nothing is cached.
                StudyBehaviorBean studyBehaviorBean = JsonParser.parseStudyBehavior(lastStudyInfo);
                // With no saved selection, prefer the last studied course, else the first resource
                if (lastStudyInfo == null || studyBehaviorBean.getCode() != 1 || studyBehaviorBean.getData() == null || studyBehaviorBean.getData().isEmpty()) {
                    ResourceList firstResource = resources.get(0);
                    // If even one of the three names is saved, the existing selection stays as it
                    // is.
                    if (currentGrade == null && currentSubject == null && currentVersion == null) {
                        studyFragment.saveSelection(firstResource.getGradeId(), firstResource.getGradeName(),
                                firstResource.getSubjectId(), firstResource.getSubjectName(), firstResource.getVersionId(),
                                firstResource.getVersionName());
                    }
                } else {
                    // Only the first entry of the last-study data is used; without one the first
                    // resource is taken above.
                    StudyInfo studyInfo = studyBehaviorBean.getData().get(0);
                    // The last-study default also requires its first record to be non-null;
                    // otherwise nothing is saved on this path.
                    if (studyInfo != null && currentGrade == null && currentSubject == null && currentVersion == null) {
                        studyFragment.saveSelection(studyInfo.getGrade(), studyInfo.getGradeName(),
                                studyInfo.getSubject(), studyInfo.getSubjectName(), studyInfo.getVersion(),
                                studyInfo.getVersionName());
                    }
                }
                // buildGradeList runs after any default is saved, so it sees the final selection.
                studyFragment.buildGradeList(resources);
                String gradeName = studyFragment.prefs.getString("gradeName", null);
                String subjectName = studyFragment.prefs.getString("subjectName", null);
                String versionName = studyFragment.prefs.getString("versionsName", null);
                // Uses the same grade prefix of at most three characters as the course callback.
                studyFragment.gradeLabel.setText((gradeName == null ? "" : gradeName.substring(0, Math.min(3, gradeName.length()))) + subjectName);
                studyFragment.subjectLabel.setText(versionName);
                // The module ids come from prefs, matching the names just shown in the labels.
                studyFragment.loadMapModules(
                        studyFragment.prefs.getString("gradeId", null),
                        studyFragment.prefs.getString("subjectId", null),
                        studyFragment.prefs.getString("versionsId", null));
            } else if (AppConstants.debugEnabled) {
                // Reached only when the resource list is null or empty and debugEnabled is set;
                // without that flag an empty list does nothing further.
                studyFragment.startActivity(new Intent(studyFragment.getActivity(), LoginActivity.class));
                studyFragment.getActivity().finish();
                ToastUtils.showToast(studyFragment.getActivity(), "您的课程已全部超过有效期！", 0);
            }
        } else {
            // When the code is not 1, the database is left untouched.
            ToastUtils.showToast(studyFragment.getActivity(), bean.getResultMessage(), 0);
        }
    }

    @Override
    public void onFailure(String response) {
        AppUtils.showLoadFailed(studyFragment.getActivity());
    }
}
