/*
 * Backs a list of purchasable resources in which one row is marked as selected. setData supplies
 * the beans and setSelectedPosition moves the mark and redraws. getView reuses rows through a
 * BuyResourceViewHolder and colors each name by whether its row is the selected one.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.BuyResourceBean;

import java.util.List;

public class BuyResourceAdapter extends BaseAdapter {
    private Context context;
    private List<BuyResourceBean> items;
    /**
     * Index of the highlighted row. As an int field it starts at 0, so the first row shows as
     * selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    public BuyResourceAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setData(List<BuyResourceBean> items) {
        // Only stores the list and does not notify. It must be set before the list asks for
        // getCount, which reads items.size().
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyResourceViewHolder holder;
        if (convertView == null) {
            holder = new BuyResourceViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.my_download_item, null);
            holder.nameText = (TextView) convertView.findViewById(2131231050);
            convertView.setTag(holder);
        } else {
            holder = (BuyResourceViewHolder) convertView.getTag();
        }
        BuyResourceBean item = items.get(position);

        // Both branches set the color because a reused row may still carry the color of the
        // position it showed before.
        if (selectedPosition == position) {
            //选中
            holder.nameText.setTextColor(Color.parseColor("#2A82DE"));
        } else {
            int color = context.getResources().getColor(R.color.note_btn_black_normal);
            holder.nameText.setTextColor(color);
        }
        holder.nameText.setText(item.getName());
        return convertView;
    }
}
