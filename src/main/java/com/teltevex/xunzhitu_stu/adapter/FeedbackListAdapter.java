/*
 * Lists a user's feedback entries, reusing rows through FeedbackListViewHolder. Each row shows the
 * question text, its date and a status of "未回复" (not replied) or "已回复" (replied) taken from
 * isDeal. An unread dot appears only when a reply exists and isReaded marks it unread.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.FeedbackDetailBean.FeedbackListBean;

import java.util.List;

/**
 * 反馈列表适配器
 */

public class FeedbackListAdapter extends BaseAdapter {
    private Context context;
    private List<FeedbackListBean> items;

    public FeedbackListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores without notifying; it must be set before getCount is called.
     */
    public void setItems(List<FeedbackListBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackListViewHolder holder;
        if (convertView == null) {
            holder = new FeedbackListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_list_item, null);
            holder.questionText = (TextView) convertView.findViewById(2131231047);
            holder.dateText = (TextView) convertView.findViewById(R.id.feedback_date);
            holder.unreadDot = convertView.findViewById(R.id.unread_dot);
            holder.replyStatusText = (TextView) convertView.findViewById(R.id.replyText);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackListViewHolder) convertView.getTag();
        }

        FeedbackListBean item = items.get(position);
        holder.questionText.setText(item.getFeedbackQuestionTextContent());
        holder.dateText.setText(item.getFeedbackDateFinalString());
        // isDeal 0 means no reply yet, so nothing can be unread and the dot is hidden. Any other
        // value counts as replied.
        if (item.getIsDeal() == 0) {
            holder.replyStatusText.setText("未回复");
            holder.unreadDot.setVisibility(View.GONE);
        } else {
            holder.replyStatusText.setText("已回复");
            // With a reply, isReaded 0 shows the dot and any other value hides it. Every path sets
            // the dot's visibility, so a reused row keeps no stale dot.
            if (item.getIsReaded() == 0) {
                //未读回复
                holder.unreadDot.setVisibility(View.VISIBLE);
            } else {
                holder.unreadDot.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
