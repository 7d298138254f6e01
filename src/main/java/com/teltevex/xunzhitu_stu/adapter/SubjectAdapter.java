package com.teltevex.xunzhitu_stu.adapter;

import android.support.v4.app.FragmentActivity;

/**
 * The subjects in the study tab's chooser.
 */
public class SubjectAdapter extends ResourceAdapter {

    public SubjectAdapter(FragmentActivity activity) {
        super(activity);
    }
}
