/*
 * Shows a list of strings. The row at selectedPosition is drawn in the highlight color, and every
 * other row in the dark text color. The list is passed in at construction and used as given, and
 * getCount and getView read it on each call. Rows are recycled through TextViewHolder2.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;

import java.util.ArrayList;

public class SelectableTextAdapter extends BaseAdapter {

    private ArrayList<String> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public SelectableTextAdapter(Context context, ArrayList<String> items) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    private void updateTextColor(TextView tv, boolean isSelected) {
        if (tv != null) {
            if (isSelected) {
                tv.setTextColor(context.getResources().getColor(R.color.btn_radius_color));
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.text_dark));
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old colors until the list
     * redraws them.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0. Callers that need the string
        // must index the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextViewHolder2 holder;
        if (convertView == null) {
            holder = new TextViewHolder2();
            convertView = inflater.inflate(R.layout.textview2, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder2) convertView.getTag();
        }

        // The color is set on every bind, because a recycled row may still carry another row's
        // highlight.
        updateTextColor(holder.text, selectedPosition == position);

        holder.text.setText(items.get(position));

        return convertView;
    }
}
