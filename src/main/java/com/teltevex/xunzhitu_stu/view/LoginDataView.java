/*
 * Draws a five-day login strip: a dashed base line at a third of the view's height, an icon at
 * each of five evenly spaced points, and a three-line label under each point. setLoginDays sets
 * how many points, counting from the left, show the checked icon and dark text, and neighbouring
 * checked points are joined by dashed segments. onMeasure stores the size that onDraw reads, and
 * the bitmaps are decoded once in the constructor.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.teltevex.xunzhitu_stu.R;

public class LoginDataView extends View {


    private Paint textPaint;

    private int viewHeight, viewWidth;

    private int loginDays = 0;

    /**
     * Indexes: 0 colours the base line, 1 the segments between checked points, 2 the text of
     * unchecked points, 3 the text of checked points.
     */
    private String[] colors = {"#999999", "#b5da29", "#aaaaaa", "#000000"};

    private String dayPrefix = "第";

    private String[] dayNumbers = {"一", "二", "三", "四", "五"};

    private String dayUnit = "天";

    private float textAscent, prefixWidth;

    private Resources resources;

    private Bitmap checkedBitmap, uncheckedBitmap, currentBitmap;

    private float stepWidth;

    private Paint linePaint;

    private Path linePath;


    private int bitmapHeight, bitmapWidth;

    public LoginDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint = new Paint();
        linePaint.setStrokeWidth(5);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        linePath = new Path();
        textPaint = new Paint();
        resources = getResources();
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.small_text));
        // Font-metrics top is negative above the baseline, so negating it gives a positive line
        // height; the labels are stacked at two, three and four times it below the base line.
        textAscent = -textPaint.getFontMetrics().top;
        prefixWidth = textPaint.measureText(dayPrefix);
        // In the layout editor the bitmaps are not decoded and stay null, and bitmapWidth and
        // bitmapHeight stay 0.
        if (!isInEditMode()) {
            checkedBitmap = BitmapFactory.decodeResource(resources, R.drawable.login_checked);
            bitmapHeight = checkedBitmap.getHeight();
            bitmapWidth = checkedBitmap.getWidth();
            currentBitmap = checkedBitmap;
            uncheckedBitmap = BitmapFactory.decodeResource(resources, R.drawable.login_unchecked);
        }
    }

    public LoginDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getLoginDays() {
        return loginDays;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Points sit at one to five steps of a sixth of the width, leaving one step at each side;
        // a 600-pixel view gives points at x = 100, 200, 300, 400 and 500.
        stepWidth = viewWidth * (1 / 6f);
        linePath.moveTo(stepWidth, viewHeight / 3);
        linePath.lineTo(stepWidth * 5, viewHeight / 3);
        linePaint.setColor(Color.parseColor(colors[0]));
        canvas.drawPath(linePath, linePaint);
        linePaint.setColor(Color.parseColor(colors[1]));
        textPaint.setColor(Color.parseColor(colors[3]));

        for (int i = 0; i < 5; i++) {
            if (i < loginDays) {
                currentBitmap = checkedBitmap;
                // A segment runs from point i to point i + 1 only when both are checked, so
                // loginDays = 3 draws segments 0–1 and 1–2; i < 4 keeps the end inside the strip
                // when loginDays exceeds 5.
                if (i < loginDays - 1 && i < 4) {
                    canvas.drawLine(stepWidth * (1 + i), viewHeight / 3, stepWidth * (2 + i),
                            viewHeight / 3, linePaint);
                }
            } else {
                currentBitmap = uncheckedBitmap;
                // The text colour is not set back, which holds because every index after the first
                // unchecked one is unchecked too.
                textPaint.setColor(Color.parseColor(colors[2]));
            }
            canvas.drawText(dayPrefix, stepWidth * (1 + i) - prefixWidth / 2,
                    viewHeight / 3 + textAscent * 2, textPaint);
            canvas.drawText(dayNumbers[i], stepWidth * (1 + i) - prefixWidth / 2,
                    viewHeight / 3 + textAscent * 3, textPaint);
            canvas.drawText(dayUnit, stepWidth * (1 + i) - prefixWidth / 2,
                            viewHeight / 3 + textAscent * 4,
                    textPaint);
            // The catch keeps the loop going if drawing the bitmap throws, as with bitmaps left
            // null in edit mode.
            try {
                canvas.drawBitmap(currentBitmap, stepWidth * (1 + i) - bitmapWidth / 2,
                        viewHeight / 3 - bitmapHeight / 2, textPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setLoginDays(int loginDays) {
        this.loginDays = loginDays;
    }
}
