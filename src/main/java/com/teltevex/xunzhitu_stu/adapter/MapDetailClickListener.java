/*
 * Handles taps inside one MapDetailAdapter row. It dispatches on the clicked view's id to the
 * adapter's chapter-parent, chapter-child or knowledge actions. The row's MapDetail and the
 * adapter's context, cast to an Activity, are captured once at construction. The listener
 * therefore acts on that row's data even if the adapter's list changes later.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.app.Activity;
import android.view.View;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.MapDetailBean;

class MapDetailClickListener implements View.OnClickListener {
    final MapDetailAdapter adapter;

    private MapDetailBean.MapDetail data;
    private Activity activity;

    public MapDetailClickListener(MapDetailAdapter adapter, int position) {
        this.adapter = adapter;
        // The list is read here, at construction, so the position must lie within details or get
        // throws.
        this.data = this.adapter.details.get(position);
        // The cast requires the adapter's context to be an Activity.
        this.activity = (Activity) this.adapter.context;
    }

    @Override
    public void onClick(View v) {
        // Each handled id first plays sound 1, then starts its action. Any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.item_chapter_parent_text:
                this.adapter.soundPlayer.playSound(1);
                adapter.startChapterParentAction(data, activity);
                break;
            case R.id.item_chapter_children_text:
                this.adapter.soundPlayer.playSound(1);
                adapter.startChapterChildAction(data, activity);
                break;
            case R.id.item_5questes_badge:
                this.adapter.soundPlayer.playSound(1);
                // The first argument is 0 for the five-questions badge and 1 for the video badge.
                adapter.startKnowledgeAction(0, data, activity);
                break;
            case R.id.item_video_badge:
                this.adapter.soundPlayer.playSound(1);
                adapter.startKnowledgeAction(1, data, activity);
                break;
        }
    }
}
