/*
 * Lists knowledge points, one row per bean. Each row shows the point's name and two tappable
 * markers: the first is shown when the bean reports a video, and the second when it reports an
 * exercise. A tap on either marker goes through KnowledgePointClickListener to the
 * OnPositionChangeListener given to setListener. The call passes the row position and 0 for the
 * first marker or 1 for the second. setKnowledgePoints must run before the list is shown, because
 * getCount reads the list directly.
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
import com.teltevex.xunzhitu_stu.view.MyTextView;

import java.util.List;

public class KnowledgePointAdapter2 extends BaseAdapter {

    private List<KnowledgePointBean> knowledgePoints;
    private Context context;
    /**
     * Package-private so that KnowledgePointClickListener can reach it. It stays null until
     * setListener is called.
     */
    OnPositionChangeListener listener;

    public KnowledgePointAdapter2(Context context) {
        super();
        this.context = context;
    }

    public void setListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    public void setKnowledgePoints(List<KnowledgePointBean> knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return knowledgePoints.size();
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
        TextViewHolder holder;
        if (convertView == null) {
            holder = new TextViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.textview3, null);

            holder.mainText = (MyTextView) convertView.findViewById(R.id.text_main);
            holder.firstText = (TextView) convertView.findViewById(R.id.text_first);
            holder.secondText = (TextView) convertView.findViewById(R.id.text_second);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        holder.mainText.setText(this.knowledgePoints.get(position).getKpName(), TextView.BufferType.NORMAL);
        // Each flag must equal the exact string "true". Any other value, including "True", hides
        // the marker, and a null flag throws.
        if (this.knowledgePoints.get(position).getIsHaveVideo().equals("true")) {
            holder.firstText.setVisibility(View.VISIBLE);
        } else {
            // The video marker becomes INVISIBLE and keeps its space. The exercise marker below
            // uses GONE and collapses.
            holder.firstText.setVisibility(View.INVISIBLE);
        }

        if (this.knowledgePoints.get(position).getIsHaveExercise().equals("true")) {
            holder.secondText.setVisibility(View.VISIBLE);
        } else {
            holder.secondText.setVisibility(View.GONE);
        }

        // The listeners are rebuilt on every bind, so a recycled row reports its current position
        // rather than the position it was created for.
        holder.firstText.setOnClickListener(new KnowledgePointClickListener(this, position, 0));
        holder.secondText.setOnClickListener(new KnowledgePointClickListener(this, position, 1));

        return convertView;
    }

}
