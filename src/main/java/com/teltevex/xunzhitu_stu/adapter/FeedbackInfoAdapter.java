/*
 * Renders the messages of one feedback thread as a chat-like list, inflating a new row on every
 * getView call. Rows alternate sides by position, and buildReplyText builds each colored HTML
 * line. Even rows show a product-manager line on the left, and odd rows show the replier's line on
 * the right. A row with image paths gets its own FeedbackImageAdapter on its grid. The reply
 * button opens AddFeedbackActivity through FeedbackReplyClickListener, which reads context and
 * commentId from this adapter.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.FeedbackInfoBean;
import com.teltevex.xunzhitu_stu.view.ForbidSlideGridView;

import java.util.List;

/**
 * 反馈记录适配器
 */

public class FeedbackInfoAdapter extends BaseAdapter {
    /**
     * Package-visible, like commentId, so FeedbackReplyClickListener can start an activity from it
     * and finish it; it must therefore be an Activity.
     */
    Context context;
    private List<FeedbackInfoBean> items;
    private int mode;//界面模式(0为问题原文，1为反馈列表)
    private FeedbackImageAdapter imageAdapter;//反馈图片显示
    private String replierName;
    String commentId;

    public FeedbackInfoAdapter(Context context, int mode, String commentId,String replierName) {
        this.context = context;
        this.mode = mode;
        this.commentId = commentId;//问题id
        this.replierName = replierName;
        // Each bind that has images gives its row's grid an image adapter of its own.
        imageAdapter = new FeedbackImageAdapter(context);
    }

    /**
     * Stores the list without notifying; it must be set before getCount runs.
     */
    public void setItems(List<FeedbackInfoBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
            // convertView is ignored and a row is inflated anew, so each row starts from the
            // layout's defaults for visibility and grid adapter.
            convertView = LayoutInflater.from(context).inflate(R.layout.feedback_info_item, null);
            TextView leftText = (TextView) convertView.findViewById(2131231004);
            TextView replyText = (TextView) convertView.findViewById(R.id.reply_text);
            ForbidSlideGridView imageGridView = (ForbidSlideGridView) convertView.findViewById(R.id.image_grid);
            TextView rightText = (TextView) convertView.findViewById(R.id.replay_text);
            FeedbackInfoBean item = items.get(position);

            // Mode 0 shows the original question and keeps the reply button hidden; image handling
            // is the same in both modes.
            if (mode == 0) {
                //问题原文模式
                replyText.setVisibility(View.GONE);
                //加载图片
                if (items != null && items.size() != 0) {
                    String imagePaths = items.get(position).getFeedbackQuestionImagesPath();
                    if (!imagePaths.equals("")) {
                        // substring(0, length) yields the whole path string, so the image adapter
                        // receives it unchanged.
                        String subPathText = item.getFeedbackQuestionImagesPath().substring(0, imagePaths.length());
                        imageAdapter = new FeedbackImageAdapter(context);
                        imageAdapter.setImageUrlsString(subPathText);
                        imageGridView.setAdapter(imageAdapter);
                    }
                }
            } else {
                //反馈界面模式
                if (items.size()==(position+1)) {
                    //最后一项
                    replyText.setVisibility(View.VISIBLE);
                } else {
                    // Every row but the last hides the reply button; with 3 items only position 2
                    // passes items.size() == position + 1.
                    replyText.setVisibility(View.GONE);
                }

                //加载图片
                if (items != null && items.size() != 0) {
                    String imagePaths = items.get(position).getFeedbackQuestionImagesPath();
                    if (!imagePaths.equals("")) {
                        String subPathText = item.getFeedbackQuestionImagesPath().substring(0, imagePaths.length());
                        imageAdapter = new FeedbackImageAdapter(context);
                        imageAdapter.setImageUrlsString(subPathText);
                        imageGridView.setAdapter(imageAdapter);
                    }
                }

            }
            // Alternates by parity: position 0 is the product manager's message on the left,
            // position 1 the replier's on the right, and so on.
            if (position%2==0) {
                //左边|偶数
                leftText.setGravity(Gravity.LEFT);
                leftText.setText(buildReplyText(item, 0));
                rightText.setVisibility(View.GONE);
            } else {
                //右边|奇数
                rightText.setGravity(Gravity.LEFT);
                rightText.setText(buildReplyText(item, 1));
                rightText.setVisibility(View.VISIBLE);
            }
            // A new listener is made for each row, but each one carries this adapter's single
            // commentId.
            replyText.setOnClickListener(new FeedbackReplyClickListener(this));

        return convertView;
    }


    /**
     * 生成回复文字
     */
    private Spanned buildReplyText(FeedbackInfoBean item, int side) {
        // Builds one HTML line of four colored parts: speaker, " 回复 ", addressee, then the text.
        // side 0 puts the product manager first, and 1 puts replierName first.
        StringBuffer stringBuffer = new StringBuffer();
        Spanned spanned;
        if (side==0) {
            // 产品经理
            stringBuffer.append("<font color=\"#FF8B00\">").append("产品经理").append("</font>");
            stringBuffer.append("<font color=\"#666666\">").append(" 回复 ").append("</font>");
            stringBuffer.append("<font color=\"#333333\">").append(replierName+":").append("</font>");
            stringBuffer.append("<font color=\"#666666\">").append(item.getFeedbackQuestionTextContent()).append("</font>");
            // Html.fromHtml turns each font tag into a colored span. The content text goes in
            // unescaped, so any markup in it is parsed too.
            spanned = Html.fromHtml(stringBuffer.toString());
        } else {
            //反馈人
            stringBuffer.append("<font color=\"#FF8B00\">").append(replierName).append("</font>");
            stringBuffer.append("<font color=\"#666666\">").append(" 回复 ").append("</font>");
            stringBuffer.append("<font color=\"#333333\">").append("产品经理:").append("</font>");
            stringBuffer.append("<font color=\"#666666\">").append(item.getFeedbackQuestionTextContent()).append("</font>");
            spanned = Html.fromHtml(stringBuffer.toString());
        }
        return spanned;
    }
}
