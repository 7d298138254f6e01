/*
 * Callback for the star menu: one method reports a click on an item's icon, the other the child
 * index of a node that reached the centre.
 */
package com.teltevex.xunzhitu_stu.view;

import android.view.View;

// 星形菜单项的点击与居中选中回调
public interface StarMenuItemListener {
    void onMenuItemClick(View v, int pos);
    void onMenuItemSelected(int position);
}
