/*
 * Draws a five-point line chart. The width is split into sixths and the values sit at columns one
 * to five, scaled between the data minimum and maximum. Gradient segments join the points, with a
 * dot and a value label at each point and a row of time labels below. onMeasure stores the size,
 * and every onDraw reads the arrays and type given through the setters.
 */
package com.teltevex.xunzhitu_stu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.teltevex.xunzhitu_stu.R;

/**
 * 统计折线图
 */
public class BrokenLineGraph extends View {

	private Resources resources;
	/** 从外部使用 setData(int[] data) 传值进来的数组 */
	private int[] data;
	/** 从外部使用 setTime(String[] time) 传值进来的数组 */
	private String[] times;
	private Paint paint;
	private Path path;							// 折线路径
	/** 绘制虚线的效果 */
	private PathEffect dashEffect;
	private String type;
	
	/** 当前控件宽度 */
	private int viewWidth;
	/** 当前控件高度 */
	private int viewHeight;
	/** 绘制点的半径 */
	private float pointRadius;
	/** 文本绘制偏移量 */
	private float textOffset;
	/** 线条颜色 */
	private int lineColor;
	/**数据中的最大值*/
	private float maxValue;
	/**数据中的最小值*/
	private float minValue;
	/**一份宽度*/
	private float step;
	/**曲线图高度*/
	private float plotHeight;

	/**颜色*/
	private String[] colors = {"#47abac","#cfc657","#98fe2c","#c9a29e","#47abac"};

	/**从外部传值获得 setType(String type) 传入的状态*/
	public String getType() {
		return type;
	}
	
	/**从外部传值获得 setData(int[] data) 传入的数组*/
	public int[] getData() {
		return data;
	}

	/**从外部传值获得 setTime(String[] time) 传入的数组*/
	public String[] getTime() {
		return times;
	}

	public BrokenLineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			resources = getResources();
			paint = new Paint();
			int lineSize = resources.getDimensionPixelSize(R.dimen.chart_line_size);
			paint.setStrokeWidth(lineSize);								// 画笔线条的宽度
			pointRadius = resources.getDimensionPixelSize(R.dimen.chart_point_radius);	// 得到点的半径
			path = new Path();											// 新建一个折线路径
			dashEffect = new DashPathEffect(new float[] {lineSize * 2, lineSize }, 0);
			paint.setTextSize(resources.getDimensionPixelSize(R.dimen.chart_text_size));
			// The font's top metric is negative, so textOffset is the positive height from the
			// baseline to the top of the tallest glyph. It serves as one text line height.
			textOffset = -(paint.getFontMetrics().top);	//文字了y轴偏移量
			lineColor = resources.getColor(R.color.text_orange);
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// Any exception during drawing is discarded, so null data, times or type, or fewer than
		// five values, simply stop the drawing where the exception is thrown.
		try {
			// Both extremes start at zero, so the range always includes zero. For data 3, 5 and 8,
			// the minimum stays 0 and the maximum becomes 8.
			minValue = 0;
			maxValue = 0;
			for (int i = 0; i < data.length; i++) {
				if(maxValue < data[i]){
					maxValue = data[i];
				}
				if(minValue > data[i]){
					minValue = data[i];
				}
			}
			step = viewWidth * (1/6f);
			// This is the vertical room for points after reserving space for labels above and
			// times below. A value v is placed at y = plotHeight*(1-(v-min)/(max-min)) +
			// 2*pointRadius + textOffset. With min 0 and max 8, the value 8 lands at the top of
			// the plot and 0 at its bottom.
			plotHeight = viewHeight-pointRadius*3-textOffset*3;
			/* 绘制连线 */
			for (int i = 0; i < 4; i++) {
				// Four segments join point i to point i+1, so at least five values are read. When
				// all values are equal, the range is zero, so one flat line is drawn at mid-height
				// instead and the loop stops.
				if(maxValue == minValue){
					paint.setShader(new LinearGradient(step, viewHeight / 2, step * 4,
							viewHeight / 2 / 2, Color.parseColor(colors[i]), Color.parseColor(colors[i+1]),
							Shader.TileMode.MIRROR));
					canvas.drawLine(step, viewHeight / 2, step * 5, viewHeight / 2, paint);
					break;
				}
				// Each segment's gradient runs from colors[i] to colors[i+1] exactly between its
				// two end points, so the colour shifts from point to point along the line.
				paint.setShader(new LinearGradient(step * (i+1),
						plotHeight*(1-((data[i]-minValue)/(maxValue-minValue)))+pointRadius*2+textOffset,
						step * (i + 2),
						plotHeight*(1-((data[i+1]-minValue)/(maxValue-minValue)))+pointRadius*2+textOffset,
						Color.parseColor(colors[i]), Color.parseColor(colors[i+1]),
						Shader.TileMode.MIRROR));
				canvas.drawLine(step * (i + 1), plotHeight*(1-((data[i]-minValue)/(maxValue-minValue)))+pointRadius*2+textOffset, step * (i + 2), plotHeight*(1-((data[i+1]-minValue)/(maxValue-minValue)))+pointRadius*2+textOffset, paint);
			}
			paint.setShader(null);	//清空
			
			/* 绘制每一个点的坐标 */
			paint.setPathEffect(null);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(lineColor);
			for (int i = 0; i < 5; i++) {
				if(maxValue == minValue){
					canvas.drawCircle(step * (i + 1), viewHeight / 2, pointRadius, paint);
					continue;
				}
				canvas.drawCircle(step*(i+1), plotHeight*(1-((data[i]-minValue)/(maxValue-minValue)))+pointRadius*2+textOffset,	pointRadius, paint);
			}
			
			/* 绘制控置文本信息 */
			float fontWidth;
			String label;
			for (int i = 0; i < data.length; i++) {
				// A type other than "0" treats values as seconds. For 3700, hours is 1 and
				// (3700-3600)/60+1 = 2, giving "1时2分". For 150, 150/60 = 2, giving "2分". Type "0"
				// prints the raw number.
				if (!type.equals("0")){//处理时间（秒）
					int hours = data[i]/3600;
					if(hours>=1){
						label= String.valueOf(hours+"时") + String.valueOf(((data[i]-hours*3600)/60+1)+"分");
					}else{
						label= String.valueOf(data[i]/60+"分");
					}
				}else {
					label = String.valueOf(data[i]);
				}
				fontWidth = paint.measureText(label);
				// Every value equal to the maximum gets its label in the line colour, and all
				// other labels are dark grey.
				if(data[i]==maxValue){
					paint.setColor(lineColor);
				}else {
					paint.setColor(Color.parseColor("#333333"));
				}
				if(maxValue == minValue){
					canvas.drawText(label, step * (i + 1) - fontWidth / 2, viewHeight / 2 - textOffset, paint);
				}else {
					// The baseline is at the plot position plus textOffset, which is 2*pointRadius
					// above the dot centre, so the text ends just above the dot.
					canvas.drawText(label,
							step * (i+1)-fontWidth / 2,
							plotHeight*(1-((data[i]-minValue)/(maxValue-minValue)))+textOffset,
							paint);
				}
			}
			
			paint.setColor(Color.parseColor("#999999"));
			
			//绘制时间
			for (int i = 0; i < times.length; i++) {
				fontWidth = paint.measureText(times[i]);
				// Times are centred under each column, two text heights below the lowest possible
				// dot centre.
				canvas.drawText(times[i], step * (i + 1) - fontWidth / 2,plotHeight+pointRadius*2+textOffset*3, paint);	// 从左至右，从上至下
			}
		} catch (Exception e) {
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/** 设置显示的数据 */
	public void setData(int[] data) {
		this.data = data;
	}

	/** 设置显示的时间 */
	public void setTime(String[] time) {
		this.times = time;
	}

	/** 设置类型 */
	public void setType(String type) {
		this.type = type;
	}
}
