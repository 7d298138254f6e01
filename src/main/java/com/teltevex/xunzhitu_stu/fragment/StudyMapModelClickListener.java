/*
 * Opens the detail screen for a tapped map menu item, playing sound 1 first and passing the module
 * at that position in moduleList as the "MapDetailBean" extra.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Intent;
import android.view.View;

import com.teltevex.xunzhitu_stu.activity.MapModelDetailActivtiy;
import com.teltevex.xunzhitu_stu.view.MapModelItemListener;

class StudyMapModelClickListener implements MapModelItemListener {
    final StudyFragment studyFragment;

    StudyMapModelClickListener(StudyFragment fragment) {
        studyFragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        studyFragment.soundPlayer.playSound(1);
        Intent intent = new Intent(studyFragment.getActivity(), MapModelDetailActivtiy.class);
        intent.putExtra("MapDetailBean", studyFragment.moduleList.get(position));
        studyFragment.startActivity(intent);
    }
}
