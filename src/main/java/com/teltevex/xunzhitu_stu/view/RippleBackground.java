/*
 * Draws pulsing rings behind a layout's children. The constructor sets up the shared stroke paint
 * before any ring is built. It then adds RIPPLE_COUNT ring views and puts all their animators into
 * one AnimatorSet that repeats forever. startRippleAnimation is the single entry point that shows
 * the rings and starts that set.
 */
package com.teltevex.xunzhitu_stu.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 星形菜单项的根布局：高亮节点背后绘制向外扩散的圆形波纹（RippleCircleView）
 */
public class RippleBackground extends RelativeLayout {

	private static final int RIPPLE_COUNT = 3;
	private static final int RIPPLE_DURATION = 3000;

	float rippleStrokeWidth;
	Paint paint;
	private List<RippleCircleView> rippleViews = new ArrayList<RippleCircleView>();
	private AnimatorSet animatorSet;
	/**
	 * Never reset in this class, so the rings are started at most once per instance.
	 */
	private boolean rippleRunning = false;

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 2 dp stroke in pixels: on a screen of density 3.0 it is 6 px.
		rippleStrokeWidth = 2 * getResources().getDisplayMetrics().density;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(rippleStrokeWidth);
		paint.setColor(Color.parseColor("#1E88E5"));
		List<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < RIPPLE_COUNT; i++) {
			// The rings go in first, so the item's own views draw above them.
			RippleCircleView ring = new RippleCircleView(this, context);
			addView(ring, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			rippleViews.add(ring);
			// Integer arithmetic staggers the rings: with 3 rings and 3000 ms the delays are 0,
			// 1000 and 2000 ms, so a new ring starts every second.
			long delay = i * RIPPLE_DURATION / RIPPLE_COUNT;
			animators.add(ringAnimator(ring, "scaleX", 0.3f, 1f, delay));
			animators.add(ringAnimator(ring, "scaleY", 0.3f, 1f, delay));
			// Each ring fades from opaque to clear while it grows from 0.3 to full size. RESTART
			// makes it jump back small and opaque for the next cycle.
			animators.add(ringAnimator(ring, "alpha", 1f, 0f, delay));
		}
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
	}

	private ObjectAnimator ringAnimator(RippleCircleView ring, String property, float from, float to, long delay) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(ring, property, from, to);
		// The start delay applies only before the first run, not before each repeat, so the
		// stagger set above persists across cycles.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setDuration(RIPPLE_DURATION);
		animator.setStartDelay(delay);
		return animator;
	}

	/**
	 * StarMenuLayout calls this on every layout pass; only the first call starts the rings.
	 */
	public void startRippleAnimation() {
		// The guard makes repeated calls no-ops, so later layout passes do not restart the rings
		// mid-pulse.
		if (!rippleRunning) {
			for (RippleCircleView ring : rippleViews) {
				ring.setVisibility(VISIBLE);
			}
			animatorSet.start();
			rippleRunning = true;
		}
	}
}
