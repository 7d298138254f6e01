package com.teltevex.xunzhitu_stu.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Marks every editor action of the search box handled; the search runs from its button.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final NewStudyFragment fragment;

    SearchEditorActionListener(NewStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return true;
    }
}
