/*
 * A ListView that lays out at the full height of all its rows instead of limiting itself to the
 * height offered by its parent.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ForbidScrollListView extends ListView {
    public ForbidScrollListView(Context context) {
        super(context);
    }

    public ForbidScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest value that fits in a MeasureSpec's size bits.
        // AT_MOST with that size lets ListView measure every row and report their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
