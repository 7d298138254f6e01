/*
 * Supplies one row per related knowledge point to a list, showing that point's name. setData swaps
 * in the list and asks the list view to redraw. getView reuses a row the list hands back and only
 * inflates when there is none. The list must be set before the list view is drawn, since getCount
 * reads it directly.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.KnowledgePointBean;

import java.util.List;

/**
 * Related knowledge points on the practice report, one name a row. Row clicks are handled by
 * the list's item click listener.
 */
public class RelatedKnowledgePointAdapter extends BaseAdapter {

    private List<KnowledgePointBean> knowledgePoints;
    private Context context;

    public RelatedKnowledgePointAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setData(List<KnowledgePointBean> knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return knowledgePoints.size();
    }

    @Override
    public Object getItem(int position) {
        return knowledgePoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root is cast to a TextView below, so that root must itself be the
            // TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_related_knowledge_point, parent, false);
        }
        ((TextView) convertView).setText(knowledgePoints.get(position).getKpName());
        return convertView;
    }
}
