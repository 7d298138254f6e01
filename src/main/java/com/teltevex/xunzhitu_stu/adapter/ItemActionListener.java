/*
 * Callbacks from a picture grid: a tap on the picture at a position, or a tap on the add slot.
 */
package com.teltevex.xunzhitu_stu.adapter;

/**
 * Item点击事件接口
 */

public interface ItemActionListener {
    void onItemClick(int position);
    void onAddClick();
}
