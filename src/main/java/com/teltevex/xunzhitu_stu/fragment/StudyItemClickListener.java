/*
 * One click listener serves four lists, chosen by the mode given at construction: 0 grades, 1
 * subjects, 2 versions and 3 knowledge search results. The first three modes update the fragment's
 * shared bean lists and adapters and persist the choice through saveSelection. Follow-up reloads
 * are handed to uiHandler messages 0 and 1. Mode 3 opens an exercise or video screen. Any
 * exception thrown during a click is caught and ignored, which ends that click's handling at the
 * throwing step.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.Application.MyApplication;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.bean.BuyResourceBean;
import com.teltevex.xunzhitu_stu.bean.KnowledgSearchBean;
import com.teltevex.xunzhitu_stu.bean.ResourceList;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

class StudyItemClickListener implements AdapterView.OnItemClickListener {
    final StudyFragment studyFragment;
    /**
     * mode selects the branch in onItemClick; a value outside 0 to 3 makes every click do nothing.
     */
    private int mode;

    public StudyItemClickListener(StudyFragment fragment, int mode) {
        studyFragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        try {
            switch (mode) {
                case 0:
                    // selectedGradeIndex carries the grade position to handler message 0, which reads it
                    // instead of message.obj.
                    studyFragment.selectedGradeIndex = position;
                    // Subjects are rebuilt from the database for the clicked grade and the
                    // highlight is reset to the first one, matching handler message 0, which takes
                    // subjectBeans.get(0) as the new subject.
                    studyFragment.subjectBeans.clear();
                    List queried = studyFragment.dbManager.queryBuyResourcesByGrade(ResourceList.class,
                            studyFragment.gradeBeans.get(position).getId());
                    studyFragment.subjectBeans.addAll(queried);
                    studyFragment.subjectAdapter.setSelectedPosition(0);
                    Message message = studyFragment.uiHandler.obtainMessage();
                    message.what = 0;
                    message.obj = position;
                    // The time is an absolute uptimeMillis value, so 100 is already past and the
                    // message is queued for immediate delivery, which comes after this click
                    // returns.
                    studyFragment.uiHandler.sendMessageAtTime(message, 100L);
                    studyFragment.gradeAdapter.setSelectedPosition(position);
                    break;
                case 1:
                    // selectedSubjectIndex is read by handler message 1 to set the subject
                    // highlight once versions are found.
                    studyFragment.selectedSubjectIndex = position;
                    BuyResourceBean subjectBean = studyFragment.subjectBeans.get(position);
                    // Saves the first entry of the current version list, loaded for the previous
                    // subject, or no version when that list is empty. Message 1 then reloads
                    // versions and saves again.
                    BuyResourceBean firstVersion = studyFragment.versionBeans.isEmpty() ? new BuyResourceBean() : studyFragment.versionBeans.get(0);
                    studyFragment.saveSelection(
                            studyFragment.prefs.getString("gradeId", null),
                            studyFragment.prefs.getString("gradeName", null),
                            subjectBean.getId(),
                            subjectBean.getName(),
                            firstVersion.getId(),
                            firstVersion.getName());
                    // Message 1 reads the grade and subject back from prefs, so it relies on the
                    // saveSelection above having stored them; the queued message runs only after
                    // this method returns.
                    studyFragment.uiHandler.sendEmptyMessage(1);
                    break;
                case 2:
                    // The version list is cleared and re-queried for the saved grade and subject,
                    // and the clicked position is then read from the refreshed list. A position
                    // beyond that list ends the click in the catch block before anything is saved.
                    studyFragment.versionBeans.clear();
                    studyFragment.versionAdapter.setSelectedPosition(position);
                    String gradeId = studyFragment.prefs.getString("gradeId", null);
                    String gradeName = studyFragment.prefs.getString("gradeName", null);
                    String subjectId = studyFragment.prefs.getString("subjectId", null);
                    String subjectName = studyFragment.prefs.getString("subjectName", null);
                    studyFragment.dbManager.queryBuyResourcesBySubject(ResourceList.class, gradeId, subjectId,
                            studyFragment.versionBeans);
                    String versionId = studyFragment.versionBeans.get(position).getId();
                    String versionName = studyFragment.versionBeans.get(position).getName();
                    studyFragment.saveSelection(gradeId, gradeName, subjectId, subjectName, versionId, versionName);
                    break;
                case 3:
                    MobclickAgent.onEvent(studyFragment.getActivity(), "search_to_exercise");
                    KnowledgSearchBean.KnowledgData knowledgData = studyFragment.knowledgeResults.get(position);
                    // The result flags are tested in this order: no exercise authority gives a
                    // not-bought toast, at least five questions opens exercises, a video file
                    // opens playback, and anything else gives a not-prepared toast. For example, a
                    // result with authority, three questions and a video opens VideoPlayActivity.
                    if (!knowledgData.getIsAuthorityExercise()) {
                        ToastUtils.showToast(studyFragment.getActivity(), studyFragment.getResources().getString(R.string.course_not_buy), 0);
                    } else if (knowledgData.getIsEnough5Questions()) {
                        Intent exerciseIntent = new Intent(MyApplication.appContext, DoExerciseActivity.class);
                        exerciseIntent.putExtra("KPName", knowledgData.getkPointName());
                        exerciseIntent.putExtra("textbookId", knowledgData.getTextBookId());
                        exerciseIntent.putExtra("KPId", knowledgData.getkPointCode());
                        exerciseIntent.putExtra("studyMode", "subject");
                        studyFragment.startActivity(exerciseIntent);
                    } else if (knowledgData.getHasVideoFile()) {
                        Intent playIntent = new Intent(MyApplication.appContext, VideoPlayActivity.class);
                        playIntent.putExtra("textbookId", knowledgData.getTextBookId());
                        playIntent.putExtra("KPId", knowledgData.getkPointCode());
                        playIntent.putExtra("studyMode", "subject");
                        studyFragment.startActivity(playIntent);
                    } else {
                        ToastUtils.showToast(studyFragment.getActivity(), studyFragment.getActivity().getResources().getString(R.string.course_not_prepared), 0);
                    }
                    break;
            }
        } catch (Exception unused) {
        }
    }
}
