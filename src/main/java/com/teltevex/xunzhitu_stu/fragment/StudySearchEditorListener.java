/*
 * Returns true for every editor action, consuming it without reading the text or starting a
 * search.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class StudySearchEditorListener implements TextView.OnEditorActionListener {
    final StudyFragment studyFragment;

    StudySearchEditorListener(StudyFragment fragment) {
        studyFragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return true;
    }
}
