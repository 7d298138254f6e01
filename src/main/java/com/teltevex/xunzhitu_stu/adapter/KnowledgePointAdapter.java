/*
 * Lists knowledge points with their mastery degree, reusing rows through KnowledgePointViewHolder.
 * setItems replaces the list and refreshes the view at once.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.KPMasterLevelBean;
import com.teltevex.xunzhitu_stu.view.MyTextView;

import java.util.List;

/**
 * 知识点列表适配器
 */

public class KnowledgePointAdapter extends BaseAdapter {
    private List<KPMasterLevelBean> items;
    private Context context;
    public KnowledgePointAdapter(Context context) {
        this.context = context;
    }
    public void setItems(List<KPMasterLevelBean> items) {
        this.items = items;
        // Because this notifies, the list redraws without an extra call; items must still be set
        // before the list first asks for getCount.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowledgePointViewHolder holder;
        if (convertView == null) {
            holder = new KnowledgePointViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.knowledge_point_item, null);
            holder.nameView = (MyTextView) convertView.findViewById(2131231008);
            holder.degreeView = (TextView) convertView.findViewById(R.id.master_value);
            convertView.setTag(holder);
        } else {
            holder = (KnowledgePointViewHolder) convertView.getTag();
        }
        // Both views are set on every bind, so a reused row shows only the current point; the name
        // goes through setText with a NORMAL buffer type.
        holder.nameView.setText(items.get(position).getKnowledge_point_name(), TextView.BufferType.NORMAL);
        holder.degreeView.setText(items.get(position).getMasteryDegree());
        return convertView;
    }
}
