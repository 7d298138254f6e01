/*
 * Applies the map-module reply. It closes the loading dialog and re-enables search. On code 1 it
 * fills the three tab counters, replaces the fragment's moduleList, and builds or clears the
 * module menu from it; other codes toast the server message. StudyMapModelClickListener later
 * reads moduleList at the clicked menu position.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.MapModelBean;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class StudyMapModelCallback implements ResponseListener {
    final StudyFragment studyFragment;

    StudyMapModelCallback(StudyFragment fragment) {
        studyFragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        MapModelBean bean = JsonParser.parseMapModel(response);
        // Search is turned back on before the code check, so an error reply enables it too;
        // StudyBehaviorCallback turns it off when jumping to a module.
        studyFragment.searchEnabled = true;
        if (bean.getCode() == 1) {
            MapModelBean.MapModeData data = bean.getData();
            studyFragment.firstTabText.setText(data.getEnergyPoints());
            studyFragment.secondTabText.setText(data.getVideoTotal());
            studyFragment.thirdTabText.setText(data.getQuestionsTotal());
            studyFragment.moduleList = data.getModuleData();
            // moduleList is replaced even when empty; an empty or missing list also empties the
            // menu, so no earlier item is left to index the new list.
            if (studyFragment.moduleList != null && studyFragment.moduleList.size() != 0) {
                studyFragment.mapModelLayout.setMenuItemIconsAndTexts(studyFragment.moduleList);
            } else {
                studyFragment.mapModelLayout.removeAllViews();
            }
        } else {
            ToastUtils.showToast(studyFragment.getActivity(), bean.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String response) {
        AppUtils.showLoadFailed(studyFragment.getActivity());
    }
}
