/*
 * Draws each row of a tree list with an optional icon, an HTML-unescaped name, a spacer strip
 * above it and an arrow, styled by node depth. TreeAdapter supplies the shown nodes, the inflater
 * and the left indent, and calls createItemView for every row. Leaves get the arrow and a drawable
 * background on the spacer, while branch nodes hide the arrow.
 */
package com.teltevex.xunzhitu_stu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.Node;
import com.teltevex.xunzhitu_stu.utils.AppUtils;

import java.util.List;

/**
 * 带有图标的适配器
 */
public class IconTreeAdapter<T> extends TreeAdapter<T> {

    public IconTreeAdapter(Context context) {
        super(context);
        // Kept to load the leaf background drawable; it is the same object TreeAdapter stores in
        // its protected context.
        this.context2 = context;
    }
    private Context context2;

    @Override
    public View createItemView(Node node, int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, ignoring convertView, so each setting below starts
        // from layout defaults. The inflater exists only after setupTree has run.
        View view = inflater.inflate(R.layout.node_item, parent, false);
        ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
        TextView item_name = (TextView) view.findViewById(R.id.item_name);
        ImageView arrow = (ImageView) view.findViewById(R.id.node_arrow);
        View top = view.findViewById(R.id.top);
        // The spacer's params are edited in place and read when the new row is first laid out.
        // Heights are in pixels: 8 at level 0 and 3 deeper down.
        ViewGroup.LayoutParams layoutParams = top.getLayoutParams();
        // -1 表示节点没有图标
        if (node.getIcon() == -1) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(node.getIcon());
        }

        String name = node.getName();
        //处理html字符串标签
        name = AppUtils.unescapeHtml(name);
        // Text size drops one dip per level, from 15 at level 0 to 10 at level 5, and level 6
        // stays at 10. A level outside 0 to 6 matches no case and keeps the layout's size, spacer
        // height and arrow.
        switch (node.getLevel()){
            case 0:
                item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                item_name.setText(name);
                layoutParams.height = 8;
                // At level 0 only leaves get the drawable background; branch nodes keep the
                // spacer's layout background.
                if (node.isLeaf()) {
                    top.setBackground(context2.getResources().getDrawable(R.drawable.item_background));
                    arrow.setVisibility(View.VISIBLE);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                break;
            case 1:
                item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                item_name.setText(name);
                // Levels 1 and 2 first paint the spacer #e6e6e6; for a leaf, the drawable set just
                // below replaces that color.
                top.setBackgroundColor(Color.parseColor("#e6e6e6"));
                layoutParams.height = 3;
                if (node.isLeaf()) {
                    top.setBackground(context2.getResources().getDrawable(R.drawable.item_background));
                    arrow.setVisibility(View.VISIBLE);
                    // From level 1 down, leaf names are set to #333333; branch names and all level
                    // 0 names keep the layout's color.
                    item_name.setTextColor(Color.parseColor("#333333"));
                    item_name.setText(name);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                break;
            case 2:
                item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                item_name.setText(name);
                top.setBackgroundColor(Color.parseColor("#e6e6e6"));
                layoutParams.height = 3;
                if (node.isLeaf()) {
                    top.setBackground(context2.getResources().getDrawable(R.drawable.item_background));
                    arrow.setVisibility(View.VISIBLE);
                    item_name.setTextColor(Color.parseColor("#333333"));
                    item_name.setText(name);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                break;
            // Levels 3 to 6 skip the gray spacer color and differ from each other only in text
            // size.
            case 3:
                item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                item_name.setText(name);
                layoutParams.height = 3;
                if (node.isLeaf()) {
                    top.setBackground(context2.getResources().getDrawable(R.drawable.item_background));
                    arrow.setVisibility(View.VISIBLE);
                    item_name.setTextColor(Color.parseColor("#333333"));
                    item_name.setText(name);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                break;
            case 4:
                item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                item_name.setText(name);
                layoutParams.height = 3;
                if (node.isLeaf()) {
                    top.setBackground(context2.getResources().getDrawable(R.drawable.item_background));
                    arrow.setVisibility(View.VISIBLE);
                    item_name.setTextColor(Color.parseColor("#333333"));
                    item_name.setText(name);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                break;
            case 5:
                item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                item_name.setText(name);
                layoutParams.height = 3;
                if (node.isLeaf()) {
                    top.setBackground(context2.getResources().getDrawable(R.drawable.item_background));
                    arrow.setVisibility(View.VISIBLE);
                    item_name.setTextColor(Color.parseColor("#333333"));
                    item_name.setText(name);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                break;
            case 6:
                item_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                item_name.setText(name);
                layoutParams.height = 3;
                if (node.isLeaf()) {
                    top.setBackground(context2.getResources().getDrawable(R.drawable.item_background));
                    arrow.setVisibility(View.VISIBLE);
                    item_name.setTextColor(Color.parseColor("#333333"));
                    item_name.setText(name);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                break;

        }
        return view;
    }

    /**
     * Delegates unchanged to TreeAdapter, which builds the tree and hooks up the click listener;
     * it must run before the list is shown.
     */
    @Override
    public void setupTree(ListView mTree, List<T> sources, int defaultExpandLevel) throws IllegalAccessException {
        super.setupTree(mTree, sources, defaultExpandLevel);
    }
}
