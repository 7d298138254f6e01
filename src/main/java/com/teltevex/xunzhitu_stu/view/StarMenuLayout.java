/*
 * Lays out a draggable star map: one centre node, the remaining nodes in a staggered grid below
 * it, and a LineView behind them that draws links between node centres. Call setData (nodes and
 * links) first, then setMenuItemIconsAndTexts to inflate one child per node, then optionally
 * setHighlight and setOnMenuItemClickListener. Dragging changes offsetX and offsetY in
 * dispatchTouchEvent and requests a layout. onLayout then places every child from those offsets,
 * selects any node inside the centre box and recomputes the link endpoints. Child 0 is the
 * LineView, and child k (k ≥ 1) is node k, the numbering used by relations, highlights and
 * selection.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.MapDetailBean;
import com.teltevex.xunzhitu_stu.utils.AppUtils;

import java.util.List;

/**
 * 可拖动的知识点星形菜单布局
 */
public class StarMenuLayout extends ViewGroup {

    /**
     * Holds one entry per node, in order; entry i labels child i+1.
     */
    private List<MapDetailBean.MapDetail> details;

    private LineView lineView;            // 连线
    private int itemCount;                // 菜单项数量
    private int columnCount;              // 行列
    /**
     * Side in pixels of each node, which is measured EXACTLY. Half of it (142 under integer
     * division) is used to centre nodes horizontally.
     */
    private int itemSize = 285;           // 每个菜单项的大小
    /**
     * Read only by centerOnItem, which adds it to offsetY.
     */
    public int titleHeight = 0;

    /**
     * Each entry is a pair of 1-based node numbers [from, to]. onLayout turns each pair into
     * centre coordinates.
     */
    private List<int[]> relations;
    private List<int[]> specialRelations;
    /**
     * Row i holds the start or end point of relation i. The rows are refilled on every layout and
     * handed to lineView.
     */
    private float[][] relationStarts;
    private float[][] relationEnds;
    private float[][] specialStarts;
    private float[][] specialEnds;
    /**
     * Row k-1 holds the centre of node k, which is child k.
     */
    private float[][] nodeCenters;
    /**
     * Only the first entry is read: the child whose index equals it starts its ripple during
     * layout.
     */
    private int[] highlightedIds;         // 高亮节点

    // 拖动的坐标
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    /**
     * Accumulated drag translation in pixels. It is the origin for every node position.
     */
    private float offsetX = 0;
    private float offsetY = 0;


    /**
     * Horizontal distance between grid columns. verticalSpacing also serves as the rightward shift
     * of odd rows.
     */
    private int horizontalSpacing = 500;          // 水平间距
    private int verticalSpacing = 268;            // 垂直间距
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Target left/top for a centred node: x is half the width minus half a node, y is half the
     * height. A 1080×1920 view gives (398, 960).
     */
    private int[] center = new int[2];
    /**
     * Half the side of the box around center. A node whose left and top both fall strictly within
     * ±70 of it is selected.
     */
    private int hitRadius = 70;                   // 判断item是否居中
    /**
     * Child index of the node that holds the frame animation. 1 is the centre node.
     */
    private int selectedIndex = 1;                // 当前被选中的节点


    public StarMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置菜单项数量并添加菜单项
     **/
    public void setMenuItemIconsAndTexts(int itemCount) {
        // Requires setData first, because addMenuItems reads details for every index. The grid
        // below uses round(sqrt(itemCount)) columns, so 10 nodes give 3 columns.
        this.itemCount = itemCount;
        // 行列
        columnCount = (int) Math.round(Math.sqrt(this.itemCount));
        // 每个小球放置的相对位置
        nodeCenters = new float[itemCount][2];
        addMenuItems();
    }

    /**
     * 图标和Title对应，对主菜单每一项进行描绘
     **/
    private void addMenuItems() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Added first so that it becomes child 0 and draws beneath the nodes; node k then sits at
        // child index k.
        lineView = new LineView(getContext());
        addView(lineView);
        for (int i = 0; i < itemCount; i++) {
            // Inflated with this view as parent but not attached, so this layout's params apply;
            // addView attaches it below. The root is cast to RippleBackground elsewhere.
            View subView = inflater.inflate(R.layout.star_menu_item, this, false);
            ImageView element_img = (ImageView) subView.findViewById(R.id.element_img);
            TextView element_text = (TextView) subView.findViewById(R.id.element_text);
            MapDetailBean.MapDetail detail = details.get(i);
            element_text.setText(AppUtils.unescapeHtml(detail.getKnowledgePointName()));

            // Mastery values 0–3 choose the star image. Any other value keeps the image from the
            // layout.
            switch (detail.getMasteryDegree()) {
                case 0:
                    element_img.setImageResource(R.drawable.blue_unmastered_star);

                    break;
                case 1:
                    element_img.setImageResource(R.drawable.blue_half_mastered_star);

                    break;
                case 2:
                    element_img.setImageResource(R.drawable.blue_mastered_star);
                    break;
                case 3:
                    element_img.setImageResource(R.drawable.yellow_star);

            }
            if (element_img != null) {
                // The listener receives i, the 0-based node index, which is one less than the
                // child index used by the selection and centring methods.
                element_img.setOnClickListener(new StarMenuClickListener(this, i));
            }
            this.addView(subView);
        }
    }

    /**
     * 若节点位于中心区域，则把背景动画切换到该节点并通知选中
     **/
    private void selectItem(float xPos, float yPos, int index) {
        // 如果处于中心位置，则触发背景动画
        if (xPos < center[0] + hitRadius && xPos > center[0] - hitRadius
                && yPos < center[1] + hitRadius && yPos > center[1] - hitRadius) {
            // Compares the node's left/top with center, which is itself a left/top target. With
            // center at (398, 960), a node at (420, 930) is inside, while one at (470, 930) is
            // not, because 470 ≥ 468.
            RippleBackground oldCenter = (RippleBackground) getChildAt(selectedIndex);
            AnimationDrawable frameAnim = (AnimationDrawable) oldCenter.getBackground();
            // The background is null when the previous child never had an animation, so there is
            // nothing to stop.
            if (frameAnim != null) {
                frameAnim.stop();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    oldCenter.setBackground(null);
                } else {
                    oldCenter.setBackground(null);
                }
            }

            RippleBackground centerView = (RippleBackground) getChildAt(index);
            centerView.setBackgroundResource(R.drawable.star_menu_animation);
            AnimationDrawable centerAnim = (AnimationDrawable) centerView.getBackground();
            centerAnim.start();
            // Called without a null check, so the listener must be set before any layout in which
            // a node reaches the box. onLayout tests every node on each pass, so a node that stays
            // in the box is reported again on every layout, for example on each drag move.
            menuItemListener.onMenuItemSelected(index);
            selectedIndex = index;
        }
    }

    /**
     * 设置特殊连线，并分配其坐标数组
     */
    private void setSpecialRelation(List<int[]> specialRelation) {
        // Uses the same pair format as relations. onLayout fills the start and end points into
        // specialStarts and specialEnds.
        specialRelations = specialRelation;
        specialStarts = new float[specialRelations.size()][2];
        specialEnds = new float[specialRelations.size()][2];
        // 源节点和末节点坐标（两维）
        for (int i = 0; i < specialRelations.size(); i++) {
            specialStarts[i] = new float[2];
            specialEnds[i] = new float[2];
        }
    }


    /**
     * 实现点击某一项进行居中操作
     **/
    public void centerOnItem(int position) {
        // position is a child index (node number), not the 0-based index from
        // StarMenuClickListener. For a node at screen (100, 1200) with center (398, 960): moveX is
        // 298 and moveY is -240 + 35 = -205.
        RippleBackground view = (RippleBackground) getChildAt(position);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float moveX = center[0] - location[0];
        float moveY = center[1] - location[1] + hitRadius / 2;
        offsetX += moveX;
        // location is in screen coordinates while center is relative to this view. titleHeight is
        // added to offsetY along with the move.
        offsetY += moveY + titleHeight;
        // The new offsets take effect only at the next onLayout.
        requestLayout();
    }

    /**
     * Shared with StarMenuClickListener through package access.
     */
    StarMenuItemListener menuItemListener;

    /**
     * 对外设置菜单项点击回调函数
     **/
    public void setOnMenuItemClickListener(StarMenuItemListener starMenuItemClickListener) {
        this.menuItemListener = starMenuItemClickListener;
    }

    /**
     * 设置连线关系和节点数据，并分配连线坐标数组
     */
    public void setData(List<int[]> relation, List<int[]> specialRelation, List<MapDetailBean.MapDetail> details) {
        // The link coordinates stay zero until the first onLayout fills them.
        this.details = details;
        relations = relation;
        relationStarts = new float[relations.size()][2];
        relationEnds = new float[relations.size()][2];

        // 源节点和末节点坐标（两维）
        for (int i = 0; i < relations.size(); i++) {
            relationStarts[i] = new float[2];
            relationEnds[i] = new float[2];
        }
        setSpecialRelation(specialRelation);
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    /**
     * Call after setMenuItemIconsAndTexts: selectedNodes[0] is used as a child index, and that
     * child must already exist. It becomes selectedIndex and starts its frame animation at once.
     * highlightedIds is read at the next layout.
     */
    public void setHighlight(int[] selectedNodes, int[] highlightedNodes) {
        highlightedIds = highlightedNodes;
        if (selectedNodes != null && selectedNodes.length > 0) {
            selectedIndex = selectedNodes[0];
            RippleBackground keyElem = (RippleBackground) getChildAt(selectedNodes[0]);
            keyElem.setBackgroundResource(R.drawable.star_menu_animation);
            AnimationDrawable frameAnim = (AnimationDrawable) keyElem.getBackground();
            frameAnim.start();

        }
    }

    /**
     * 设定框的总滑动的距离
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent et) {
        // Runs before children see the event, so a drag that starts on a node still pans the map.
        // Each MOVE adds its delta: going from x 100 to x 130 adds 30 to offsetX.
        float curX = et.getX();
        float curY = et.getY();

        switch (et.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = curX;
                lastTouchY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                // 平移偏移量
                offsetX += (curX - lastTouchX);
                offsetY += (curY - lastTouchY);
                lastTouchX = curX;
                lastTouchY = curY;
                // 重新布局子View
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // super still routes the event to the children and to onTouchEvent.
        return super.dispatchTouchEvent(et);
    }

    /**
     * 对整个布局进行重绘
     **/
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // left is offsetX minus half a node, and the centre node sits measuredWidth/2 to its
        // right. With no drag, that node's left edge therefore equals center[0]. top is offsetY,
        // so that node starts at the top edge.
        int count = getChildCount();

        int left = (int) offsetX - itemSize / 2;
        int top = (int) offsetY;

        lineView = (LineView) getChildAt(0);
        if (lineView != null) {
            // The link layer spans the whole measured area, so it can draw between any node
            // centres.
            lineView.layout(0, 0, measuredWidth, measuredHeight);
            RippleBackground centerBack = (RippleBackground) getChildAt(1);

            if (highlightedIds != null && highlightedIds.length > 0 && highlightedIds[0] == 1) {
                centerBack.startRippleAnimation();
            }
            // Selection is tested with the position this pass assigns, just before the child is
            // placed.
            selectItem(left + measuredWidth / 2, top, 1);
            centerBack.layout(left + measuredWidth / 2, top,
                    left + measuredWidth / 2 + itemSize, top + itemSize);
            // nodeCenters row 0 is node 1, the centre node.
            nodeCenters[0][0] = left + measuredWidth / 2 + itemSize / 2;
            nodeCenters[0][1] = top + itemSize / 2;

            for (int i = 2; i < count; i++) {
                RippleBackground child = (RippleBackground) getChildAt(i);
                // 按行列排布，整体位于中心节点下方一个垂直间距
                int itemLeft = left + ((i - 2) % columnCount) * horizontalSpacing;
                int itemTop = top + ((i - 2) / columnCount) * verticalSpacing + verticalSpacing;
                // 奇数行向右错开
                if (((i - 2) / columnCount) % 2 == 1) {
                    itemLeft += verticalSpacing;
                }
                selectItem(itemLeft, itemTop, i);
                child.layout(itemLeft, itemTop, itemLeft + itemSize, itemTop + itemSize);

                if (highlightedIds != null && highlightedIds.length > 0 && highlightedIds[0] == i) {
                    child.startRippleAnimation();
                }
                // Node i's centre goes into row i-1.
                nodeCenters[i - 1][0] = itemLeft + itemSize / 2;
                nodeCenters[i - 1][1] = itemTop + itemSize / 2;
            }

            // Subtracting 1 maps node number k to row k-1, so valid node numbers are 1..itemCount.
            for (int i = 0; i < relations.size(); i++) {
                relationStarts[i][0] = nodeCenters[relations.get(i)[0] - 1][0];
                relationStarts[i][1] = nodeCenters[relations.get(i)[0] - 1][1];
                relationEnds[i][0] = nodeCenters[relations.get(i)[1] - 1][0];
                relationEnds[i][1] = nodeCenters[relations.get(i)[1] - 1][1];
            }

            for (int i = 0; i < specialRelations.size(); i++) {
                specialStarts[i][0] = nodeCenters[specialRelations.get(i)[0] - 1][0];
                specialStarts[i][1] = nodeCenters[specialRelations.get(i)[0] - 1][1];
                specialEnds[i][0] = nodeCenters[specialRelations.get(i)[1] - 1][0];
                specialEnds[i][1] = nodeCenters[specialRelations.get(i)[1] - 1][1];
            }
            // Endpoints are recomputed on every layout, so the lines follow the nodes while
            // dragging.
            lineView.setLines(relationStarts, relationEnds, specialStarts, specialEnds);
        }
    }

    /**
     * 按给定尺寸测量自身，并以固定大小测量各菜单项
     **/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Takes exactly the sizes in the specs, whatever their mode. center is derived here, ready
        // for the next onLayout.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        center[0] = measuredWidth / 2 - itemSize / 2;
        center[1] = measuredHeight / 2;

        setMeasuredDimension(measuredWidth, measuredHeight);

        int count = getChildCount();
        // The loop starts at 1, so only nodes get fixed itemSize specs. The LineView at child 0 is
        // laid out but not measured.
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            int itemSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
            child.measure(itemSpec, itemSpec);
        }
    }

    // 消费所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent et) {
        // Returning true claims the gesture from ACTION_DOWN, so this view keeps receiving the
        // MOVE events that dispatchTouchEvent uses for dragging.
        return true;
    }
}
