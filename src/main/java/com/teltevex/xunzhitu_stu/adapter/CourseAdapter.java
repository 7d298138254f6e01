/*
 * Lists courses with a cover image, a title and a date. setData supplies the courses, and getView
 * reuses rows through CourseViewHolder2 and fills them. A non-empty cover name becomes a URL under
 * the resource server's textbookImage folder and is loaded rounded through AppUtils. Otherwise any
 * pending load is cancelled and the bundled cover drawable is shown.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.CourseListBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;

import java.util.List;

/**
 * 课程列表适配器
 */

public class CourseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseListBean.Course> courses;

    public CourseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CourseListBean.Course> courses) {
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the course, so getItem yields an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder2 holder;
        if (convertView == null) {
            holder = new CourseViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.course_item, null);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
            holder.titleText = (TextView) convertView.findViewById(2131230995);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder2) convertView.getTag();
        }

        // course.getSubjectUrl() must not be null, since the cover check calls equals on it.
        CourseListBean.Course course = courses.get(position);
        // Joins three fields with hyphens; grade "Grade 7", subject "Math" and version "A" give
        // "Grade 7-Math-A".
        String textTitle = course.getGradeName()+"-"+course.getSubjectName()+"-"+course.getVersionName();
        holder.titleText.setText(textTitle);
        holder.dateText.setText(course.getSubjectIndate());

        //加载封面图
        String bookUrl = course.getSubjectUrl();
        // An empty URL means the course has no cover, so the row shows the layout's cover.
        if (!bookUrl.equals("")) {
            String imageUrl = ApiUrls.resourceUrl + "textbookImage/" + bookUrl;
            AppUtils.displayRoundedImage(holder.coverImage, imageUrl);
        } else {
            // Cancelling first stops a load started for this reused row's earlier course from
            // replacing the placeholder when it finishes.
            ImageLoader.getInstance().cancelDisplayTask(holder.coverImage);
            holder.coverImage.setImageResource(R.drawable.course_list_cover);
        }

        return convertView;
    }
}
