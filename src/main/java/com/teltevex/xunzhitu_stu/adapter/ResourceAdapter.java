package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.NewBuyResourceBean;

import java.util.List;

/**
 * A grid of choices in the study tab's chooser (here the textbooks; the grade, subject and version
 * grids are the same): each entry's name, the selected one highlighted.
 */
public class ResourceAdapter extends BaseAdapter {
    private Context context;
    private List<NewBuyResourceBean> items;
    private int selection;

    public ResourceAdapter(FragmentActivity activity) {
        this.context = activity;
    }

    public void setSelection(int position) {
        this.selection = position;
        notifyDataSetChanged();
    }

    /** No redraw here; the grid is given the adapter afterwards. */
    public void setData(List<NewBuyResourceBean> items) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_study_grid_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_grid_name);
        name.setText(items.get(position).getName());
        boolean selected = position == selection;
        name.setTextColor(selected ? Color.WHITE : context.getResources().getColor(R.color.note_btn_black_normal));
        name.setBackgroundColor(Color.parseColor(selected ? "#2A82DE" : "#F0F0F0"));
        return convertView;
    }
}
