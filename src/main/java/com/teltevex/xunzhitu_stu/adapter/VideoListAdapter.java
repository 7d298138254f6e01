/*
 * Lists video titles. The row at selectedPosition gets blue text and a play icon, and every other
 * row gets dark gray text and a line icon. The two icons are loaded once in the constructor and
 * shared by all rows. setVideos and setSelectedPosition each replace state and call
 * notifyDataSetChanged so visible rows are rebound. setVideos must run before the list is shown,
 * because getCount reads the list directly.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.VideoBean;
import com.teltevex.xunzhitu_stu.view.MyTextView;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    private List<VideoBean> videos;
    private Context context;
    private Drawable selectedDrawable;
    private Drawable normalDrawable;
    /**
     * Defaults to 0, so the first video is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public VideoListAdapter(Context context) {
        super();
        this.context = context;

        selectedDrawable = context.getResources().getDrawable(R.drawable.ic_play);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets its
        // minimum size here.
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
        normalDrawable = context.getResources().getDrawable(R.drawable.ic_line);
        normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws until setVideos has supplied a list.
        return this.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoTitleHolder holder;
        if (convertView == null) {
            holder = new VideoTitleHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_video_title, null);
            holder.text = (MyTextView) convertView.findViewById(R.id.video_title);
            convertView.setTag(holder);
        } else {
            holder = (VideoTitleHolder) convertView.getTag();
        }

        holder.text.setText(this.videos.get(position).getKPName(), TextView.BufferType.NORMAL);
        // Both branches set the color and the icon, because a recycled row may still show the
        // previous row's state.
        if (position == this.selectedPosition) {
            holder.text.setTextColor(this.context.getResources().getColor(R.color.blue));
            holder.text.setCompoundDrawables(this.selectedDrawable, null, null, null);
        } else {
            holder.text.setTextColor(this.context.getResources().getColor(R.color.text_dark_gray));
            holder.text.setCompoundDrawables(this.normalDrawable, null, null, null);
        }

        return convertView;
    }
}
