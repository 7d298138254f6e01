/*
 * Supplies a list or grid with one image cell for each file name in a comma-separated string.
 * setImageUrlsString splits that string into the list that getCount and getView read, so it must
 * be called before the view asks for rows. getView loads each cell's image through the shared
 * ImageLoader from the feedback folder under ApiUrls.resourceUrl. Tapping any image opens
 * PictureBrowseActivity.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;

import java.util.Arrays;
import java.util.List;

public class FeedbackImageAdapter extends BaseAdapter {

    private List<String> imageUrls;
    private String imageUrlsString;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    Context context;

    public FeedbackImageAdapter(Context context) {
        super();
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    // comma-separated list of image file names
    public void setImageUrlsString(String imageUrlsString) {
        this.imageUrlsString = imageUrlsString;
        // Splitting "a.jpg,b.jpg" gives two entries. An empty string gives one empty entry, and a
        // null string throws. The resulting list has a fixed size and is backed by the split
        // array.
        this.imageUrls = Arrays.asList(this.imageUrlsString.split(","));
    }

    @Override
    public int getCount() {
        // Throws until setImageUrlsString has been called, because imageUrls starts out null.
        return this.imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the file name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackImageHolder holder;
        // A new row gets its holder and click listener once. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new FeedbackImageHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.feedback_view_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.feedback_view_image);
            holder.image.setOnClickListener(new FeedbackImageClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (FeedbackImageHolder) convertView.getTag();
        }

        String file = imageUrls.get(position);
        // For the file "a.jpg" the request is resourceUrl + "feedback/a.jpg". The options cache
        // the image both in memory and on disc.
        imageLoader.displayImage(ApiUrls.resourceUrl + "feedback/" + file, holder.image, options);

        return convertView;
    }
}
