package com.teltevex.xunzhitu_stu.fragment;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.CourseData;
import com.teltevex.xunzhitu_stu.bean.CourseModle;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

/**
 * Course tree callback for the textbook textbookId. On code 1 it fills the node list, then sets
 * the leaf click listener for that textbook.
 */
class StudyCourseCallback implements ResponseListener {
    final StudyFragment studyFragment;
    final String textbookId;

    StudyCourseCallback(StudyFragment fragment, String textbookId) {
        studyFragment = fragment;
        this.textbookId = textbookId;
    }

    @Override
    public void onSuccess(String response) {
        CourseModle courseModel = JsonParser.parseCourseModel(response);
        LoadingDialog.dismissLoading();
        if (courseModel.getCode() == 1) {
            CourseData courseData = courseModel.getData();
            String gradeName = studyFragment.prefs.getString("gradeName", null);
            String subjectName = studyFragment.prefs.getString("subjectName", null);
            String versionName = studyFragment.prefs.getString("versionsName", null);
            // Joins the first three characters of the grade name with the subject name. For
            // example, "ABCD" and "X" give "ABCX"; a shorter or missing grade name is taken whole.
            studyFragment.gradeLabel.setText((gradeName == null ? "" : gradeName.substring(0, Math.min(3, gradeName.length()))) + subjectName);
            studyFragment.subjectLabel.setText(versionName);
            studyFragment.fileList = courseData.getNodeList();
            // Reflection errors from setupTree are only logged, and the leaf click listener is still
            // set afterwards.
            try {
                studyFragment.fileAdapter.setupTree(studyFragment.fileListView, studyFragment.fileList, 0);
                studyFragment.fileListView.setAdapter(studyFragment.fileAdapter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            studyFragment.setNodeClickListener(textbookId);
        } else {
            ToastUtils.showToast(studyFragment.getActivity(), courseModel.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String response) {
        AppUtils.showLoadFailed(studyFragment.getActivity());
    }
}
