/*
 * Lays out a grid of picked pictures followed by one trailing add-picture cell. Picture cells show
 * the image with delete and overlay icons, while the trailing cell shows the add selector with
 * those icons hidden. Every cell's layout gets an ImageItemClickListener holding this adapter and
 * the cell's position. The listener set through setListener is kept in a package-visible field
 * next to the picture list.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.PictureBean;
import com.teltevex.xunzhitu_stu.utils.AppUtils;

import java.util.List;

public class PictureGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-visible along with pictures, so other classes in this package can read them
	 * directly.
	 */
	ItemActionListener listener;
	List<PictureBean> pictures;

	public PictureGridAdapter(Context context) {
		this.context = context;
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	public void setPictures(List<PictureBean> pictures) {
		this.pictures = pictures;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// one extra cell for the add-picture button
		return pictures.size() + 1;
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

		// Every cell is inflated fresh, so visibility set for one position never carries over to
		// another.
		View view = LayoutInflater.from(context).inflate(
				R.layout.picture_room_grid_item, null);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.item_layout);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		ImageView deleteImage = (ImageView) view
				.findViewById(R.id.delete_image);
		ImageView transImage = (ImageView) view.findViewById(R.id.trans_image);
		
		// With 3 pictures the count is 4: positions 0 to 2 show pictures and position 3 shows the
		// add button.
		if (position < pictures.size()) {
			AppUtils.displayImageFresh(image, pictures.get(position).getUrl());
			deleteImage.setVisibility(View.VISIBLE);
			transImage.setVisibility(View.VISIBLE);
		} else {
			image.setImageResource(R.drawable.add_picture_selector);
			deleteImage.setVisibility(View.GONE);
			transImage.setVisibility(View.GONE);
		}

		layout.setOnClickListener(new ImageItemClickListener(this, position));

		return view;
	}
}
