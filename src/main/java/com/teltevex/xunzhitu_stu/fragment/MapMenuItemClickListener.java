/*
 * On a tap on the knowledge map, plays sound 1 and opens MapModelDetailActivtiy with the tapped
 * module passed under the extra "MapDetailBean".
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Intent;
import android.view.View;

import com.teltevex.xunzhitu_stu.activity.MapModelDetailActivtiy;
import com.teltevex.xunzhitu_stu.view.MapModelItemListener;

/**
 * Opens the tapped module of the knowledge map.
 */
class MapMenuItemClickListener implements MapModelItemListener {
    final NewStudyFragment fragment;

    MapMenuItemClickListener(NewStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.soundPlayer.playSound(1);
        Intent intent = new Intent(fragment.getActivity(), MapModelDetailActivtiy.class);
        // position indexes mapModelData's module list, the same list ResourceCallback hands to
        // mapLayout, so map items follow that order.
        intent.putExtra("MapDetailBean", fragment.mapModelData.getModuleData().get(position));
        fragment.startActivity(intent);
    }
}
