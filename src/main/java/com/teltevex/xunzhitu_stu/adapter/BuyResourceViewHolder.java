/*
 * Caches a row's name TextView for BuyResourceAdapter so reused rows skip findViewById, and keeps
 * the owning adapter.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.widget.TextView;

class BuyResourceViewHolder {
    final BuyResourceAdapter adapter;
    TextView nameText;

    BuyResourceViewHolder(BuyResourceAdapter buyResourceAdapter) {
        this.adapter = buyResourceAdapter;
    }
}
