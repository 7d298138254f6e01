/*
 * Callback receiving the clicked menu view and its position in MapModelLayout.
 */
package com.teltevex.xunzhitu_stu.view;

import android.view.View;

// MapModelLayout 中菜单项的点击回调
public interface MapModelItemListener {
    void onItemClick(View view, int pos);
}
