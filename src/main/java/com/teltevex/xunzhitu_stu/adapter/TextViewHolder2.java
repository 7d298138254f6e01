/*
 * Row holder that caches the single TextView of a SelectableTextAdapter row.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.TextView;

class TextViewHolder2 {
    TextView text;
}
