package com.teltevex.xunzhitu_stu.adapter;

import android.support.v4.app.FragmentActivity;

/**
 * The grades in the study tab's chooser.
 */
public class GradeAdapter2 extends ResourceAdapter {

    public GradeAdapter2(FragmentActivity activity) {
        super(activity);
    }
}
