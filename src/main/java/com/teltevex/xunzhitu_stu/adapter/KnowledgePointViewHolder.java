/*
 * Caches the name and mastery-degree views of one knowledge point row; unlike the other holders it
 * keeps no adapter.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.TextView;

import com.teltevex.xunzhitu_stu.view.MyTextView;

class KnowledgePointViewHolder {
    MyTextView nameView;
    TextView degreeView;
}
