/*
 * Arranges ModuleData items on a wheel whose centre sits on the layout's left edge, so only the
 * right half of the ring is on screen, and turns the wheel as the user drags.
 * setMenuItemIconsAndTexts enlarges the list and calls populateMenu, which inflates one view per
 * entry, adds the first 2 × visibleCount as children and keeps the rest in hiddenViews.
 * dispatchTouchEvent turns each move into a change of the shared angle field and requests layout;
 * onLayout then places the children angleStep apart from angle, scales them by position and, off
 * screen on the left, swaps children with hidden views.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class MapModelLayout extends ViewGroup {
    private int center[];
    private int diameter;
    private List<ModuleData> menuItems;
    /**
     * Angle in degrees of the first child; drags change it and onLayout adds angleStep per child,
     * so ten children move it one full turn per pass. Starting at 216, ten children sit at 288,
     * 324, 0, 36 and 72 degrees on the visible side.
     */
    private double angle = 216;
    private int centerOffset = 0;
    private int scaleExponent = 5;
    private boolean clockwise = true;
    /**
     * Index of the last child swapped on each side, or -1; it stops a child from being swapped
     * again on each layout while it stays in the swap band.
     */
    private int rightIndex = -1;
    private int leftIndex = -1;
    private float touchDownX;
    private float touchDownY;
    private float swipeStep;
    private static float itemScale = 1;
     MapModelItemListener menuItemClickListener;
    private int visibleCount;
    private List<View> hiddenViews;
    private int itemCount;
    private int layoutWidth;
    private int layoutHeight;

    public MapModelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeStep = 3;
        visibleCount = 5;
        hiddenViews = new ArrayList<View>();
        layoutWidth = AppUtils.getScreenWidth(context);
        layoutHeight = AppUtils.getScreenHeight(context);
        // Branches are tested in order, so only a width of exactly 540 reaches the fourth and
        // narrower screens take the last. A 1080-wide screen gives a ring centre at y = 100 + 575
        // = 675.
        if (layoutWidth >= 1080) {
            centerOffset = 100;
            diameter = 1150;
        } else if (720 < layoutWidth && layoutWidth < 1080) {
            centerOffset = 120;
            diameter = 1100;
        } else if (540 < layoutWidth && layoutWidth <= 720) {
            centerOffset = 95;
            diameter = 750;
        } else if (540 <= layoutWidth) {
            centerOffset = 65;
            diameter = 600;
        } else {
            centerOffset = 45;
            diameter = 550;
        }
        // The wheel's centre, where onLayout puts it: x = 0, y = centerOffset + radius.
        center = new int[]{0, centerOffset + diameter / 2};
    }

    // 获取触碰点对圆心的角度
    private float angleOf(float x, float y) {
        // Gives the angle from the horizontal through the centre, in degrees from -90 to 90;
        // positive values lie below the centre because screen y grows downward. A touch exactly on
        // the centre gives 0/0, which is NaN.
        float xOffset = x - center[0];
        float yOffset = y - center[1];
        //利用反三角函数求出角度
        return (float) (180 * (Math.asin(yOffset / Math.hypot(xOffset, yOffset))) / Math.PI);
    }

    /**
     * 恢复并填充菜单项
     */
    private void populateMenu() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Clearing children and hidden views first lets a second call rebuild the menu from
        // scratch.
        removeAllViews();
        if (hiddenViews != null && hiddenViews.size() > 0) {
            hiddenViews.clear();
        }
        //将菜单项的图标和文字填充到布局中
        for (int i = 0; i < itemCount; i++) {
            View itemView = inflater.inflate(R.layout.item_mapmodel_tag, this, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image_bank);
            TextView textView = (TextView) itemView.findViewById(R.id.txt_item);
            ImageView grade1 = (ImageView) itemView.findViewById(R.id.grade1);
            ImageView grade2 = (ImageView) itemView.findViewById(R.id.grade2);
            ImageView grade3 = (ImageView) itemView.findViewById(R.id.grade3);
            ModuleData item = menuItems.get(i);
            //设置ImageView的图片
            if (imageView != null) {
                AppUtils.displayImageFresh(imageView, ApiUrls.resourceUrl + item.getKnowledgePointImgPath());
                imageView.setOnClickListener(new MapModelClickListener(this, i));
            }
            //等级显示
            if (grade1 != null) {
                // Degrees 0, 1 and 2 light that many stars, 3 lights two plus a gold third and 4
                // lights all three; other values leave the item layout's own images.
                switch (item.getMasteryDegree()) {
                    case 0:
                        grade1.setImageResource(R.drawable.star_off);
                        grade2.setImageResource(R.drawable.star_off);
                        grade3.setImageResource(R.drawable.star_off);
                        break;
                    case 1:
                        grade1.setImageResource(R.drawable.star_on);
                        grade2.setImageResource(R.drawable.star_off);
                        grade3.setImageResource(R.drawable.star_off);
                        break;
                    case 2:
                        grade1.setImageResource(R.drawable.star_on);
                        grade2.setImageResource(R.drawable.star_on);
                        grade3.setImageResource(R.drawable.star_off);
                        break;
                    case 3:
                        grade1.setImageResource(R.drawable.star_on);
                        grade2.setImageResource(R.drawable.star_on);
                        grade3.setImageResource(R.drawable.gold_star_on);
                        break;
                    case 4:
                        grade1.setImageResource(R.drawable.star_on);
                        grade2.setImageResource(R.drawable.star_on);
                        grade3.setImageResource(R.drawable.star_on);
                        break;
                }
            }

            //设置TextView的内容
            if (textView != null) {
                textView.setText(AppUtils.unescapeHtml(item.getKnowledgePointName()));
            }
            //将菜单项添加到菜单布局中
            if (i < visibleCount * 2) {
                this.addView(itemView);
            } else {
                hiddenViews.add(itemView);
            }
        }
    }

    // 根据触摸移动距离更新每次转动的步长
    private boolean updateSwipeStep(float oldX, float oldY, float x, float y) {
        // The step grows by 4/30 degree per pixel moved since the last event, capped at 4: a
        // 15-pixel move turns the wheel 2 degrees, 30 pixels or more turn it 4.
        double distance = Math.hypot(oldX - x, oldY - y);
        swipeStep = (float) (distance / 30.0 * 4);
        if (swipeStep > 4) {
            swipeStep = (float) 4;
        }

        return true;
    }

    // 计算触碰点在第几象限内
    private int quadrantOf(float x, float y) {
        // Quadrants use screen coordinates: 1 is lower right, 2 upper right, 3 upper left, 4 lower
        // left; points with a zero offset fall into 2, 3 or 4.
        float xOffset = x - center[0];
        float yOffset = y - center[1];
        if (xOffset > 0) {
            if (yOffset > 0)
                return 1;
            else
                return 2;
        } else {
            if (yOffset > 0)
                return 4;
            else
                return 3;
        }
    }

    // 判断是否为旋转方向是否为顺时针
    private boolean isClockwiseMove(float oldX, float oldY, float x, float y) {
        // Clockwise means clockwise on screen, the direction of growing angle in onLayout. In one
        // quadrant the arcsine angles are compared: on the right, growing means moving down; on
        // the left, shrinking means moving up. Moves between neighbours follow 1→4→3→2→1, and
        // diagonal moves keep the last direction.
        int oldQuadrant = quadrantOf(oldX, oldY);
        int quadrant = quadrantOf(x, y);
        // 在同一象限类
        if (oldQuadrant == quadrant) {
            float oldAngleInQuadrant = angleOf(oldX, oldY);
            float angleInQuadrant = angleOf(x, y);
            if (oldQuadrant == 1 || oldQuadrant == 2) {
                if (oldAngleInQuadrant > angleInQuadrant)
                    return false;
                else
                    return true;
            } else {
                if (oldAngleInQuadrant > angleInQuadrant)
                    return true;
                else
                    return false;
            }
        } else {
            if (oldQuadrant == 4) {
                if (quadrant == 1)
                    return false;
                if (quadrant == 3)
                    return true;
            } else if (oldQuadrant == 1) {
                if (quadrant == 4)
                    return true;
                if (quadrant == 2)
                    return false;
            } else if (oldQuadrant == 2) {
                if (quadrant == 3)
                    return false;
                if (quadrant == 1)
                    return true;
            } else if (oldQuadrant == 3) {
                if (quadrant == 2)
                    return true;
                if (quadrant == 4)
                    return false;
            }
        }
        return clockwise;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Consuming every event keeps the gesture coming to this layout when no child takes the
        // down event.
        return true;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Rotation happens here, before children see the event, so a drag that starts on an item
        // still turns the wheel; each event is still passed on through super.
        boolean handled = false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                handled = super.dispatchTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 更新每次转动的步幅
                if (updateSwipeStep(touchDownX, touchDownY, x, y)) {
                    if (isClockwiseMove(touchDownX, touchDownY, x, y)) {
                        angle += swipeStep;
                        clockwise = true;
                    } else {
                        angle -= swipeStep;
                        clockwise = false;
                    }
                    // The reference point moves to the current one, so each step measures only the
                    // latest part of the drag.
                    touchDownX = x;
                    touchDownY = y;
                    requestLayout();
                    handled = super.dispatchTouchEvent(event);
                } else {
                    touchDownX = x;
                    touchDownY = y;
                    return false;
                }
                break;
            default:
                handled = super.dispatchTouchEvent(event);
                break;
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 圆的直径，自己设定吧
        int D = diameter;
        // 菜单项个数
        int itemCount = this.getChildCount();
        // 菜单项的尺寸
        int cWidth = (int) (D * itemScale);
        int cHeight = (int) (D * itemScale);
        // 菜单项中心到圆心的距离
        float radius = D / 2f;

        // 根据menuItem的个数，计算菜单项之间的夹角。
        float angleStep = 360 / (visibleCount * 2);
        // 遍历去设置menuItem的位置
        for (int i = 0; i < itemCount; i++) {
            LinearLayout child = (LinearLayout) this.getChildAt(i);
            angle %= 360;
            radius = D / 2f;
            int centerY = centerOffset + (int) radius;
            // 计算menuItem的左上的坐标，以及右下的坐标.
            int cl = (int) Math.round(radius
                    * Math.cos(Math.toRadians(angle)) - 1 / 2f * cWidth);
            int ct = (int) Math.round(radius
                    * Math.sin(Math.toRadians(angle)) - 1 / 2f * cHeight)
                    + centerY;
            int cb = ct + (int) (cHeight * 1 / 2f);

            // 圆心左侧的菜单项经过中线附近时与隐藏项交换
            if (cl + radius < 0.0) {
                // Within 50 pixels above the centre line, a clockwise move sends this child to the
                // front of hiddenViews and puts the last hidden view in its slot.
                if (cb > centerY - 50 && cb < centerY) {
                    if (clockwise) {
                        // add tail view and remove head view
                        if (leftIndex != i) {
                            leftIndex = i;
                            rightIndex = -1;
                            this.removeView(child);
                            hiddenViews.add(0, child);
                            child = (LinearLayout) hiddenViews.remove(hiddenViews
                                    .size() - 1);
                            this.addView(child, i);
                        }
                    } else {
                        // Recording the index without swapping stops a swap on this child if the
                        // direction turns clockwise while it is still in the band.
                        leftIndex = i;
                    }
                }
                // Below the centre line is the mirror case: a counter-clockwise move sends the
                // child to the end of hiddenViews and takes the first hidden view, undoing the
                // order a clockwise swap made.
                if (cb < centerY + 50 && cb > centerY) {
                    if (!clockwise) {
                        // add head view and remove tail view
                        if (rightIndex != i) {
                            rightIndex = i;
                            leftIndex = -1;
                            this.removeView(child);
                            hiddenViews.add(child);
                            child = (LinearLayout) hiddenViews.remove(0);
                            this.addView(child, i);
                        }
                    } else {
                        rightIndex = i;
                    }
                }
            }
            // 设置menuItem的位置
            child.layout(cl, ct, cl + cWidth, ct + cHeight);
            View image = child.findViewById(R.id.ll_item);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(null);
            }else{
                setBackgroundDrawable(null);
            }
            // Scale is 1 + cos⁵(angle): 2 at 0 degrees, about 1.35 at 36, nearly 1 at 72 and 1 at
            // 90, so the item level with the centre is largest; the odd power shrinks items left
            // of the centre below 1.
            image.setScaleX((float) ((1 + Math.pow(Math.cos(Math.toRadians(angle)), scaleExponent))));
            image.setScaleY((float) ((1 + Math.pow(Math.cos(Math.toRadians(angle)), scaleExponent))));
            // 下一项的角度
            angle += angleStep;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout always takes the full screen size and ignores the parent's specs; each child
        // is measured exactly diameter by diameter.
        // 宽高固定为屏幕尺寸
        setMeasuredDimension(layoutWidth, layoutHeight);

        // 按直径测量每个菜单项
        int itemCount = this.getChildCount();
        int width = (int) (diameter * itemScale);
        int height = (int) (diameter * itemScale);
        for (int i = 0; i < itemCount; i++) {
            View childView = this.getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY);
            childView.measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * 设置菜单项的文本和图标
     */
    public void setMenuItemIconsAndTexts(List<ModuleData> menuItems) {
        // Rejects a null or empty list before any state changes.
        if (menuItems == null || menuItems.size() == 0) {
            throw new IllegalArgumentException("菜单项文本和图片至少设置其一");
        } else {
            angle = 216;
            this.menuItems = menuItems;
            itemCount = this.menuItems.size();
            // The list is appended to itself, once for 5 to 9 entries and twice otherwise; it is
            // the caller's own list, so the caller sees it grow, and the second append adds the
            // already doubled contents.
            if (itemCount > 9 || itemCount < 5) {
                this.menuItems.addAll(menuItems);
                this.menuItems.addAll(menuItems);
                itemCount = this.menuItems.size();
            } else {
                this.menuItems.addAll(menuItems);
                itemCount = this.menuItems.size();
            }
        }

        this.populateMenu();
    }

    /**
     * 添加菜单项的监听器
     */
    public void setOnMenuItemClickListener(MapModelItemListener listener) {
        // populateMenu gives each item image a MapModelClickListener built from this layout and
        // the item's index.
        this.menuItemClickListener = listener;
    }
}
