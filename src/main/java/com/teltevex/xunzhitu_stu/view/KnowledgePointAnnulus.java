/*
 * Draws a ring chart of four fractions with a value and "%" in its centre, a row of four coloured
 * legend dots with labels beneath, and a grey line along the bottom edge. onMeasure records the
 * spec sizes, and onDraw derives the centre, radii and legend positions from them on every draw.
 * setPercents and setValue only store their arguments, so a redraw has to be requested separately.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.teltevex.xunzhitu_stu.R;

public class KnowledgePointAnnulus extends View {

    private final double pi = 3.141592653589793;
    private int viewWidth;
    private int measuredWidth;
	private int measuredHeight;
	private Paint textPaint;
	private Paint arcPaint;
	private int oldWidth;
	private int horizontalOffset=0;
	/**
	 * Static, so all instances share it, and each constructor overwrites it with the same
	 * dimension.
	 */
	private static float ringStrokeWidth;
	private float legendDotRadius;
	private Resources resources;
    /**
     * Fractions of the full circle. Index i pairs with colors[i] and labels[i], and onDraw builds
     * exactly four arc rectangles.
     */
    private float[] percents = {0f,0f,0f,0f};
    private final String[] colors = {
            "#d9d8d7",
            "#9ddced",
            "#5ba5f4",
            "#3288f5"
    };

    private final String[] labels = {
            "未开始",
            "入门",
            "了解",
            "掌握"
    };

    private String value = "0";//中央显示的值

    public KnowledgePointAnnulus(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = getResources();
        arcPaint=new Paint();
        arcPaint.setAntiAlias(true);//是否是消锯齿
        arcPaint.setDither(true);
        textPaint = new Paint();
        textPaint.setStrokeWidth(resources.getDimensionPixelSize(2131165225));
        legendDotRadius = resources.getDimensionPixelSize(R.dimen.wd_8dp);
        ringStrokeWidth = resources.getDimensionPixelSize(R.dimen.width_10dp);
    }
	// 绘制
	@Override
	protected void onDraw(Canvas canvas) {
		RectF[] arcRect = new RectF[4];
		// When the view is wider than tall, the height is used as the chart width. The chart is
		// then centred by an offset of half the difference, computed once; for example, 1080×600
		// gives an offset of 240. Later draws see a ratio of 1 and skip this branch.
		if((double) measuredHeight / measuredWidth > 1){
			
		}
		else if((double) measuredHeight / measuredWidth < 1){
			oldWidth=measuredWidth;
			measuredWidth=measuredHeight;
			horizontalOffset=horizontalOffset==0?(oldWidth-measuredWidth)/2:horizontalOffset;
		}
		// Integer division precedes the float conversion. For a 600×600 view, the centre is (300,
		// 264), the outer radius is 200, and the inner radius is 200 minus three stroke widths.
		float xCenter = measuredWidth / 2;// 圆心x
		float yCenter = measuredHeight/9*4;// 圆心y
		float rOuter = measuredWidth / 3; // 外圈半径
		float rInner = rOuter-ringStrokeWidth*3; // 里圈半径
		// 画圆弧
		float x = xCenter - rOuter;
		float y = yCenter - rOuter;
		float xr = xCenter + rOuter;
		float yb = yCenter + rOuter;
		// 每个圆弧的宽度
		for (int i = 0; i < percents.length; i++) {
			arcRect[i] = new RectF(horizontalOffset+x - i*ringStrokeWidth, y - i*ringStrokeWidth, horizontalOffset+xr + i*ringStrokeWidth, yb + i*ringStrokeWidth);
		}
		int sum = 360;
        float start = 180;
        float sweep;
        float percentSum = 0;
		//绘制弧形
        for(int i = percents.length-1;i>-1;i--){
            sweep = 360f * percents[i];
            arcPaint.setColor(Color.parseColor(colors[i]));
            if(sweep > 0){
                canvas.drawArc(arcRect[i], start, sweep, true, arcPaint);
            }
            start += sweep;
            percentSum += percents[i];
        }
        // With every fraction zero, a 540-degree sweep fills a whole grey disc in the largest
        // rectangle.
        if(percentSum == 0){
            arcPaint.setColor(Color.parseColor(colors[0]));
            canvas.drawArc(arcRect[3],start,sum+180,true, arcPaint);
        }
		//绘制白圆
        arcPaint.setColor(Color.WHITE);
        // The white disc covers the wedge centres, leaving a ring of width rOuter - rInner.
        canvas.drawCircle(horizontalOffset+xCenter, yCenter, rInner, arcPaint);
		//绘制百分数
        textPaint.setColor(Color.parseColor("#00c7ff"));
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_size_100px));
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // -top is the distance from the baseline up to the text's top. Adding a third of it lowers
        // the baseline so the number sits near the centre.
        float offset = -metrics.top;
        canvas.drawText(value, horizontalOffset + xCenter, yCenter + (offset/ 3), textPaint);
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_size_80px));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Measured at the 80 px size now set, and used to place "%" to the right of the
        // centre-aligned value.
        float valueWidth = textPaint.measureText(value);
        canvas.drawText("%", horizontalOffset + xCenter + valueWidth, yCenter + (offset/ 3), textPaint);
        super.onDraw(canvas);
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_size_60px));
        textPaint.setColor(Color.parseColor("#b8b8b8"));
        //绘制圆点及文字
        Paint.FontMetrics legendMetrics = textPaint.getFontMetrics();
        float legendOffset = -legendMetrics.top;
        for(int i = 0; i < colors.length;i++){
            arcPaint.setColor(Color.parseColor(colors[i]));
            // The four legend items are spaced over the outer diameter. With r = 200 and centre
            // 300, the x positions are 100, 233, 366 and 500, before the offset is added.
            float xSpace = (2*rOuter)/3;
            float legendX = (xCenter-rOuter)+xSpace*i;
            // Halfway between the view's bottom and a point three stroke widths below the ring.
            float legendY=(measuredHeight+yCenter+rOuter+3*ringStrokeWidth)/2;
            canvas.drawCircle(horizontalOffset+legendX, legendY, legendDotRadius, arcPaint);
            canvas.drawText(labels[i],legendX+legendDotRadius+horizontalOffset,legendY+legendOffset/3,textPaint);
        }
        //绘制灰线
        textPaint.setColor(getResources().getColor(R.color.line_color_grey));
        // A 1dp line across viewWidth, the unaltered measured width, rather than the squared chart
        // width.
        canvas.drawRect(0, measuredHeight-getResources().getDimensionPixelSize(R.dimen.height_1dp),viewWidth,measuredHeight,textPaint);
	}
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes are taken whatever the spec mode. viewWidth keeps the width that onDraw may
        // later replace in measuredWidth.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewWidth = measuredWidth;
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPercents(float[] percents) {
        this.percents = percents;
    }
	public void setValue(String value){
		this.value=value;
	}
}
