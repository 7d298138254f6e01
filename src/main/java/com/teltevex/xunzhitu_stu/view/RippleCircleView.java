/*
 * Draws one ripple ring for RippleBackground using the paint and stroke width that
 * RippleBackground holds. The view starts invisible.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * RippleBackground 中绘制的单个圆形波纹
 */
class RippleCircleView extends View {

	final RippleBackground ripple;

	public RippleCircleView(RippleBackground rippleBackground, Context context) {
		super(context);
		this.ripple = rippleBackground;
		setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();

		// The circle fits the top-left square of side min(w, h). For a 200×300 view its centre is
		// (100, 100) and its radius is 100 minus the stroke width, which keeps the stroke inside
		// the view.
		int side = Math.min(w, h);
		int radius = side / 2;

		canvas.drawCircle(radius, radius, radius - this.ripple.rippleStrokeWidth,
				this.ripple.paint);
	}

}
