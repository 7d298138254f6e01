/*
 * Shows a fixed list of ready-made views as pager pages. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, so isViewFromObject can
 * match pages by identity. destroyItem removes the view again.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GuidancePageAdapter extends PagerAdapter {

    private ArrayList<View> pageViews;

    public GuidancePageAdapter(ArrayList<View> pageViews, Context context) {
            super();
            // Stores the caller's list itself, so the page count follows any later change to it.
            this.pageViews = pageViews;

        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Android throws if a view that still has a parent is added, so a position can only be
            // instantiated again after destroyItem has removed its view.
            container.addView(pageViews.get(position));

            return pageViews.get(position);
        }

    }
