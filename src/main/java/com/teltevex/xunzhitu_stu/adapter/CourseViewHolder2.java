/*
 * Holds the cover, title and date views of one CourseAdapter row, plus the adapter that made it,
 * so reused rows skip findViewById.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CourseViewHolder2 {
    final CourseAdapter adapter;
    ImageView coverImage;
    TextView titleText;
    TextView dateText;

    CourseViewHolder2(CourseAdapter courseAdapter) {
        adapter = courseAdapter;
    }
}
