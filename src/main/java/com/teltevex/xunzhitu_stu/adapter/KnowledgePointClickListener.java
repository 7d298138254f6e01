/*
 * Click handler that reports a fixed row position and marker type, 0 or 1 as set by the adapter,
 * to the adapter's OnPositionChangeListener. That listener must be set before any tap.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.view.View;

class KnowledgePointClickListener implements View.OnClickListener {
    final KnowledgePointAdapter2 adapter;

    private int position;
    private int type;

    public KnowledgePointClickListener(KnowledgePointAdapter2 adapter, int position, int type) {
        this.adapter = adapter;
        this.position = position; this.type = type;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onPositionChanged(this.position, this.type);
    }
}
