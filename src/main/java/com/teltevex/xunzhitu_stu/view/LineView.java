/*
 * Draws straight line segments: dashed grey ones and solid yellow ones, with coordinates supplied
 * through setLines. setLines stores four point arrays and invalidates, and onDraw draws every
 * dashed segment first and then every solid one, so solid lines lie on top.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制实线与虚线的自定义控件
  */
public class LineView extends View {

    private Paint solidPaint;
    /**
     * Stroke width in pixels for both paints.
     */
    private int strokeWidth = 3;
    private Paint dashedPaint;

    public LineView(Context context) {
        super(context);
        initPaints();
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Each row is an {x, y} point. Row i of a From array pairs with row i of the matching To
     * array, so each To array needs at least as many rows as its From array.
     */
    private float[][] dashedFrom;
    private float[][] dashedTo;
    private float[][] solidFrom;
    private float[][] solidTo;
    private void initPaints(){
        if(solidPaint==null){
            solidPaint = new Paint();
            solidPaint.setStrokeWidth(strokeWidth);
            solidPaint.setColor(Color.parseColor("#eac831"));
            solidPaint.setStyle(Paint.Style.FILL);
            solidPaint.setTextAlign(Paint.Align.CENTER);
            solidPaint.setTextSize(40);
        }

        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setStrokeWidth(strokeWidth);
        // Light grey at alpha 204.
        dashedPaint.setARGB(204,204,204,204);
        dashedPaint.setStyle(Paint.Style.STROKE);

    }

    private void drawLines(Canvas canvas){
        // Null or empty arrays draw nothing for that kind of line.
        if((dashedFrom != null) && (dashedFrom.length>0)){
            for(int i=0;i<dashedFrom.length;i++){
                drawDashedLine(canvas,dashedFrom[i][0],dashedFrom[i][1],dashedTo[i][0],dashedTo[i][1]);
            }
        }
        if((solidFrom != null) && (solidFrom.length>0)){
            for(int i=0;i<solidFrom.length;i++){
                drawSolidLine(canvas,solidFrom[i][0],solidFrom[i][1],solidTo[i][0],solidTo[i][1]);
            }
        }
    }
    /**
     * 画实线
     * @param canvas 画布
     * @param fromX 开始x坐标
     * @param fromY 开始y坐标
     * @param toX 结束x坐标
     * @param toY 结束y坐标
     */
    private void drawSolidLine(Canvas canvas,float fromX,float fromY,float toX,float toY){
        canvas.drawLine(fromX,fromY,toX,toY,solidPaint);
    }

    /**
     * 画虚线
     * @param canvas 画布
     * @param fromX 开始x坐标
     * @param fromY 开始y坐标
     * @param toX 结束x坐标
     * @param toY 结束y坐标
     */
    private void drawDashedLine(Canvas canvas,float fromX,float fromY,float toX,float toY){
        // Dashes are 10 px on and 20 px off, repeated with a phase of 1. The segment is drawn as a
        // stroked Path carrying that effect.
        dashedPaint.setPathEffect(new DashPathEffect(new float[] { 10, 20, 10, 20 }, 1));
        Path path = new Path();
        path.moveTo(fromX, fromY);
        path.lineTo(toX,toY);
        canvas.drawPath(path, dashedPaint);
    }

    /**
     * Stores the array references themselves, so later changes to those arrays show on the next
     * draw.
     */
    public void setLines(float[][] dashedFrom,float[][] dashedTo,float[][] solidFrom,float[][] solidTo){
        this.dashedFrom = dashedFrom;
        this.dashedTo = dashedTo;
        this.solidFrom = solidFrom;
        this.solidTo = solidTo;

        //重绘
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLines(canvas);
    }
}
