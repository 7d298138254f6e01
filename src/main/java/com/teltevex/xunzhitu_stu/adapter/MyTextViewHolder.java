/*
 * Caches a single MyTextView so a reused row skips findViewById.
 */
package com.teltevex.xunzhitu_stu.adapter;

import com.teltevex.xunzhitu_stu.view.MyTextView;

class MyTextViewHolder {
    MyTextView textView;
}
