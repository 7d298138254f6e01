/*
 * Draws a five-step sign-in row: a gray dashed line through five evenly spaced points, green
 * dashes between completed points, an image on each point and a three-row day label under it.
 * setLoginStatus supplies the day count and whether today was checked in, onMeasure supplies the
 * size, and onDraw reads all three. When today was checked, the segment leading into the previous
 * point is drawn at a length taken from the animator, which playAnimation starts and which is
 * handed this view.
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

public class LoginDataViewToB extends View {
    private int viewWidth;
    private int viewHeight;
    private float itemSpacing;
    /**
     * 登录天数
     */
    private int loginDays = 0;
    //今天是否签到了
    boolean todayChecked = false;
    /**
     * Static, so every instance shares the value passed to the latest playAnimation call.
     */
    public static int maxDays = 1000;
    private Paint linePaint;
    private Path linePath;
    private Paint textPaint;
    /**
     * Last animated segment length in pixels; the animated segment is drawn only while this is at
     * most one spacing.
     */
    private float lastProgress = 0;
    //绘制点的背景图片
    private Bitmap unsignedBitmap;
    private Bitmap signedBitmap;
    private Bitmap currentBitmap;
    //默认的点
    private int bitmapWidth;
    private int bitmapHeight;

    private String[] colors = new String[]{
            "#999999",// 0 默认的线颜色
            "#b5da29",// 1 已经签到的线颜色
            "#aaaaaa",//2 图标文字颜色
            "#000000"//3 标题文字颜色
    };
    private String dayPrefix = "第";
    private String[] chineseNumerals = new String[]{"一", "二", "三", "四", "五"};
    private String daySuffix = "天";

    private float textAscent;
    private float textWidth;
    private Resources resources;

    public LoginDataViewToB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint = new Paint();
        linePaint.setStrokeWidth(5f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        linePath = new Path();

        textPaint = new Paint();
        resources = getResources();
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.sp_12));
        //获取文字绘制基准线
        textAscent = -textPaint.getFontMetrics().top;
        // The label rows sit at two, three and four times the font's top distance below the line,
        // and each row is shifted left by half the prefix's width.
        textWidth = textPaint.measureText(dayPrefix);

        if (isInEditMode()) return;

        // The signed image's size is used to center both images, and it is measured only at
        // runtime, since the edit-mode return above leaves the bitmaps null.
        signedBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_sign_in_hook_bg_ing);
        bitmapHeight = signedBitmap.getHeight();
        bitmapWidth = signedBitmap.getWidth();
        currentBitmap = signedBitmap;

        unsignedBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_sign_in_time_bg_non);

        // Field initializers run before this body, so animator exists and stepCount is 40 here;
        // stepDuration becomes the animator's duration split into 40 steps.
        animator.setFloatValues(0, 1);
        //设置动画执行时间，设置运动的步数，设置步时
        stepDuration = animator.getDuration() / stepCount;
        // 动画监听
        animator.addUpdateListener(new UpdateListener(this));

        // 状态监听
        animator.addListener(new AnimatorStateListener(this));

    }

    public LoginDataViewToB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    long startTime = 0L;
    //步长时间
    long stepDuration = 30L;
    private int stepCount = 40;

    LoginAnimator animator = new LoginAnimator(this);

    //播放动画
    public void playAnimation(int totalDayCount) {
        maxDays = totalDayCount;
        animator.start();
    }

    /**
     * 设置签到状态
     *
     * @param loginDays    登录的天数
     * @param todayChecked 今天是否签到了
     */
    public void setLoginStatus(int loginDays, boolean todayChecked) {
        // Nothing is invalidated here, so the new status shows on the next draw.
        this.loginDays = loginDays;
        this.todayChecked = todayChecked;
    }

    public int getLoginDays() {
        return loginDays;
    }

    /**
     * Spacing is a sixth of the width, so a 600 px width puts points at x = 100 to 500 on y =
     * viewHeight / 3, an integer division where 301 gives 100.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //每一个点的间隙
        itemSpacing = viewWidth * (1 / 6f);

        linePath.moveTo(itemSpacing, viewHeight / 3);//输入基准线Y
        //绘制默认的线
        linePath.lineTo(itemSpacing * 5, viewHeight / 3);
        //绘制线
        linePaint.setColor(Color.parseColor(colors[0]));
        canvas.drawPath(linePath, linePaint);
        //设置完成的颜色
        linePaint.setColor(Color.parseColor(colors[1]));
        //设置文字颜色
        textPaint.setColor(Color.parseColor(colors[3]));
        // Example with loginDays 3 and today checked: i = 0 gets a full green segment to the next
        // point, i = 1 gets the animated one, and i = 2 gets the unsigned image and gray text like
        // i = 3 and 4.
        for (int i = 0; i < 5; i++) {
            //绘制点
            if (i < loginDays) {//完成的点
                currentBitmap = signedBitmap;
                // Segments run from point i to point i + 1, and i < 4 keeps them from passing the
                // fifth point.
                if (i < loginDays - 1 && i < 4) {//画线画到前一个点
                    if (todayChecked && i == loginDays - 2) {//今天签到了则按动画进度画线
                        if (lastProgress <= itemSpacing) {
                            float progress = animator.getProgress(i);
                            lastProgress = itemSpacing * progress;
                            canvas.drawLine(itemSpacing * (i + 1), viewHeight / 3, itemSpacing * (i + 1) + progress * itemSpacing, viewHeight / 3, linePaint);
                        }
                    } else {
                        canvas.drawLine(itemSpacing * (i + 1), viewHeight / 3, itemSpacing * (i + 2), viewHeight / 3, linePaint);
                    }
                }
            } else {//没有完成的点
                currentBitmap = unsignedBitmap;
                //设置文字颜色
                textPaint.setColor(Color.parseColor(colors[2]));
            }
            //判断今天已签到
            if (todayChecked && i == loginDays - 1) {
                currentBitmap = unsignedBitmap;
                //设置文字颜色
                textPaint.setColor(Color.parseColor(colors[2]));
            }
            //绘制“第”
            canvas.drawText(dayPrefix, itemSpacing * (i + 1) - textWidth / 2, viewHeight / 3 + textAscent * 2, textPaint);
            //绘制天数
            canvas.drawText(chineseNumerals[i], itemSpacing * (i + 1) - textWidth / 2, viewHeight / 3 + textAscent * 3, textPaint);
            //绘制“天”
            canvas.drawText(daySuffix, itemSpacing * (i + 1) - textWidth / 2, viewHeight / 3 + textAscent * 4, textPaint);
            // In edit mode the bitmaps are null; the failed draw is caught so the line and text
            // still show.
            try {
                // Half the image size is subtracted so the image centers on its point; it is drawn
                // after the text and line, so it covers them.
                canvas.drawBitmap(currentBitmap, itemSpacing * (i + 1) - bitmapWidth / 2, viewHeight / 3 - bitmapHeight / 2, textPaint);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are taken whatever the measure mode, and onDraw lays out from them.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
