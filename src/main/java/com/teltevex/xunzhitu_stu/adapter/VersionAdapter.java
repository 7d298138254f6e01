package com.teltevex.xunzhitu_stu.adapter;

import android.support.v4.app.FragmentActivity;

/**
 * The versions in the study tab's chooser.
 */
public class VersionAdapter extends ResourceAdapter {

    public VersionAdapter(FragmentActivity activity) {
        super(activity);
    }
}
