/*
 * Lists videos by title with a formatted duration beside each. The selected row is colored blue
 * and the rest dark. setVideos supplies the list and setSelectedPosition moves the highlight, and
 * both refresh the view. The duration text comes from the format string given to the constructor,
 * applied to whole minutes and the leftover seconds.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.VideoBean;
import com.teltevex.xunzhitu_stu.view.MyTextView;

import java.util.List;

public class VideoDurationAdapter extends BaseAdapter {

    private List<VideoBean> videos;
    private Context context;
    /**
     * Starts at 0, so the first video is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    /**
     * Must accept two integer arguments, minutes then seconds, for example "%d:%02d".
     */
    private String durationFormat;

    public VideoDurationAdapter(Context context, String format) {
        super();
        this.context = context;
        this.durationFormat = format;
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
        VideoDurationHolder holder;
        if (convertView == null) {
            holder = new VideoDurationHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_duration, null);
            holder.title = (MyTextView) convertView.findViewById(R.id.duration_title);
            holder.duration = (TextView) convertView.findViewById(R.id.duration_mark);
            convertView.setTag(holder);
        } else {
            holder = (VideoDurationHolder) convertView.getTag();
        }

        holder.title.setText(this.videos.get(position).getKPName(), TextView.BufferType.NORMAL);
        // duration split into minutes and seconds
        holder.duration.setText(String.format(durationFormat, this.videos.get(position).getVideoDuration() / 60, this.videos.get(position).getVideoDuration() % 60));
        // Both branches set the color, because a recycled row may still show the previous row's
        // highlight.
        if (position == this.selectedPosition) {
            holder.title.setTextColor(this.context.getResources().getColor(R.color.blue));
        } else {
            holder.title.setTextColor(this.context.getResources().getColor(R.color.text_dark));
        }

        return convertView;
    }
}
