/*
 * Shows a grid of feedback images from one comma-separated list of file names. setPathsText splits
 * the list, and getView reuses cells through ImageViewHolder. Each name is loaded from the
 * resource server's feedback folder with Universal Image Loader, cached in memory and on disk.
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

public class ImageGridAdapter extends BaseAdapter {

    Context context;
    private List<String> imagePaths;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    String pathsText;

    public ImageGridAdapter(Context context) {
        this.context = context;
        //图像处理
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    public void setPathsText(String pathsText) {
        this.pathsText = pathsText;
        // Splitting "a.jpg,b.jpg" gives two cells. This must run before getCount, which reads
        // imagePaths, and the list from Arrays.asList is fixed-size.
        imagePaths = Arrays.asList(this.pathsText.split(","));
    }

    @Override
    public int getCount() {
        return imagePaths.size();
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
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_image_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            // The click listener is attached once, when the cell is created, and stays with the
            // view as it is reused.
            holder.image.setOnClickListener(new PictureItemClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String path = imagePaths.get(position);
        // The loader tracks the ImageView, so this call replaces the load started for the cell's
        // earlier position.
        imageLoader.displayImage(ApiUrls.resourceUrl + "feedback/" + path, holder.image, displayOptions);

        return convertView;
    }
}
