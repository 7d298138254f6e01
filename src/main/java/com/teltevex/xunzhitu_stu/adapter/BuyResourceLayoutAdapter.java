/*
 * Shows purchasable classroom resources as a list with one selected row, building a fresh row on
 * every getView call. The selected row's name turns #2A82DE, and when layoutType is 1 its
 * container also gets a #F5F5F5 background. Unselected rows take the note_btn_black_normal color.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.BuyResourceBean;

import java.util.List;

/**
 * 购买教室 课件适配器
 */

public class BuyResourceLayoutAdapter extends BaseAdapter {
    private Context context;
    private List<BuyResourceBean> items;
    /**
     * Defaults to 0, so the first row is marked until setSelectedPosition moves the mark.
     */
    private int selectedPosition;
    /**
     * Fixed at construction; only the value 1 changes rendering, by adding the selected-row
     * background.
     */
    private int layoutType;

    public BuyResourceLayoutAdapter(Context context, int layoutType) {
        this.context = context;
        this.layoutType = layoutType;
    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    public void setData(List<BuyResourceBean> items) {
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
        // convertView is replaced by a newly inflated row each time, so nothing from an earlier
        // position carries over. That is why the unselected branch need not reset the background.
        convertView = LayoutInflater.from(context).inflate(R.layout.buy_resource_item, null);
        TextView nameText = (TextView) convertView.findViewById(2131231044);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linear);
        BuyResourceBean item = items.get(position);
        Resources resource = context.getResources();
        if (selectedPosition == position) {
            //选中
            nameText.setTextColor(Color.parseColor("#2A82DE"));
            if (layoutType == 1) {
                linearLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
        } else {
            int color = resource.getColor(R.color.note_btn_black_normal);
            nameText.setTextColor(color);
        }
        nameText.setText(item.getName());
        return convertView;
    }
}
