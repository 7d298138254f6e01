/*
 * A ListView with a pull-down header that triggers a refresh and a pull-up footer that triggers
 * loading more, both hidden at rest by negative padding equal to their measured height. onScroll
 * records the first visible position, the item total and whether the last item is visible.
 * onTouchEvent uses these to start tracking a drag, moves the header or footer between numeric
 * states, and sizes its padding from a third of the drag distance. A release past the threshold
 * calls the registered callback, and the busy state lasts until onRefreshComplete or
 * onLoadComplete resets it.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;

import java.text.DateFormat;
import java.util.Date;

public class CusListView extends ListView implements AbsListView.OnScrollListener {
	private LayoutInflater inflater;

	private LinearLayout headerLayout;

	private ProgressBar headerProgress;

	private ImageView headerArrow;

	private TextView headerTipText;

	private TextView headerTimeText;

	/**
	 * Measured header height in pixels. Its negative hides the header as top padding, and a drag
	 * of three times this value reaches the release state.
	 */
	private int headerHeight;

	/**
	 * Set when a drag starts while the header row (or, for the footer flag, the last item) is
	 * showing, and cleared on UP or CANCEL. MOVE events change state only while the flag is set.
	 */
	private boolean headerTouching;
	private boolean footerTouching;

	/**
	 * Start Y of the current drag. Header and footer tracking share it, so when both are enabled
	 * either branch may overwrite it.
	 */
	private int touchStartY;

	private int footerHeight;

	private TextView footerText;

	private ProgressBar footerProgress;

	private LinearLayout footerLayout;

	// header: 0 松开刷新, 1 下拉刷新, 2 正在刷新, 3 done
	private int headerState;

	// footer: 7 松开加载, 8 上拉加载更多, 9 正在加载, 10 done
	private int footerState;

	/**
	 * Written by onScroll and read by onTouchEvent to decide whether a pull may begin at the top
	 * or the bottom.
	 */
	private int firstVisibleItem;
	private boolean atBottom;
	/**
	 * The constructors set both flags to false, and only the listener setters set them to true.
	 */
	private boolean refreshEnabled;
	private boolean loadMoreEnabled;

	/**
	 * Set when the header goes from state 1 to state 0, so that a later return to state 1 plays
	 * the arrow back down once and then clears the flag.
	 */
	private boolean shouldFlip;

	/**
	 * The flips rotate the arrow about its centre, from 0 to -180 degrees in 250 ms and back in
	 * 200 ms. fillAfter keeps the arrow at its final angle between animations.
	 */
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private RefreshCallback refreshListener;

	private DismissCallback loadMoreListener;

	private GestureDetector gestureDetector;

    public CusListView(Context context) {
        super(context);
        // Interception is decided by the gesture detector built from ListScrollGesture (see
        // onInterceptTouchEvent).
        gestureDetector = new GestureDetector(context, new ListScrollGesture(this));
        initView(context);
    }

    public CusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ListScrollGesture(this));
        setFadingEdgeLength(0);
        initView(context);
    }

    public CusListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new ListScrollGesture(this));
        initView(context);
    }

    private void initView(Context context) {
        // A transparent cache colour hint stops the list from painting a solid background over
        // rows while it scrolls.
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        inflater = LayoutInflater.from(context);

        // Inflated with no parent, so the header has no layout params and measureView falls back
        // to match-parent width and wrap-content height.
        headerLayout = (LinearLayout) inflater.inflate(R.layout.list_header, null);
        headerArrow = (ImageView) headerLayout.findViewById(R.id.header_arrow);
        headerArrow.setMinimumWidth(70);
        headerArrow.setMinimumHeight(50);
        headerProgress = (ProgressBar) headerLayout.findViewById(R.id.header_progressbar);
        headerTipText = (TextView) headerLayout.findViewById(R.id.header_tip);
        headerTimeText = (TextView) headerLayout.findViewById(R.id.header_time);
        // The header is measured before any layout pass so that its height is known for the hiding
        // padding below.
        measureView(headerLayout);

        headerHeight = headerLayout.getMeasuredHeight();

        // Negative top padding equal to the header's height pushes its content out of view. For
        // example, a 120 px header gets a top padding of -120.
        headerLayout.setPadding(0, -1 * headerHeight, 0, 0);

        headerLayout.invalidate();

        // Inflated against the list without being attached, so the footer gets layout params from
        // its parent type.
        footerLayout = (LinearLayout) inflater.inflate(R.layout.list_footer, this, false);
        footerText = (TextView) footerLayout.findViewById(R.id.footer_text);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.footer_progressbar);

        measureView(footerLayout);

        footerHeight = footerLayout.getMeasuredHeight();

        // Negative bottom padding hides the footer in the same way as the header.
        footerLayout.setPadding(0, 0, 0, -1 * footerHeight);

        footerLayout.invalidate();

        // Both are added as non-selectable rows with no data. This happens during construction, so
        // it always precedes setAdapter.
        addHeaderView(headerLayout, null, false);
        addFooterView(footerLayout, null, false);

        setOnScrollListener(this);

        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);
        // Both gestures start in their resting state (3 and 10) and stay disabled until a listener
        // is set.
        headerState = 3;
        footerState = 10;
        refreshEnabled = false;
        loadMoreEnabled = false;
    }

	/**
	 * Measures the view in advance so that its height is known.
	 */
	private void measureView(View child) {
		// With no params, assume match-parent width and wrap-content height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The parent spec 0 is unspecified with size 0. A positive width becomes exact, while
		// match or wrap becomes unspecified, so the width imposes no limit.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;

		// A fixed positive height is measured exactly. Anything else is unspecified, so the view
		// reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * footer
	 */
	private void updateFooterState() {
		// Applies the text and progress visibility for footerState. Only state 10 hides the footer
		// again through padding; during a drag, onTouchEvent sets the padding.
		switch (footerState) {
		case 8:
			footerProgress.setVisibility(View.INVISIBLE);
			footerText.setText("上拉加载更多");
			break;
		case 7:
			footerProgress.setVisibility(View.INVISIBLE);
			footerText.setText("松开加载");
			Log.v("listview", "当前状态，松开刷新");
			break;
		case 9:
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("正在加载，请稍候...");
			Log.v("listview", "当前状态,正在刷新...");
			break;
		case 10:
			footerProgress.setVisibility(View.INVISIBLE);
			footerText.setText("加载更多");
			footerLayout.setPadding(0, 0, 0, -1 * footerHeight);
			break;
		default:
			break;
		}
	}

	/**
	 * header
	 */
	private void updateHeaderState() {
		// State 0 restarts the flip-up animation each time it is entered. State 2 sets zero
		// padding, so the header shows at full height during a refresh. State 3 hides the header
		// again and resets the arrow image.
		switch (headerState) {
		case 0:
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerTipText.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerTipText.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;
		case 1:
			headerProgress.setVisibility(View.GONE);
			headerTipText.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.VISIBLE);
			if (shouldFlip) {
				shouldFlip = false;
				headerArrow.clearAnimation();
				headerArrow.startAnimation(flipDownAnimation);
				headerTipText.setText("下拉刷新");
			} else {
				headerTipText.setText("下拉刷新");
			}
			Log.v("listview", "当前状态，下拉刷新");
			break;
		case 2:
			headerLayout.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerTipText.setText("正在刷新...");
			headerTimeText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;
		case 3:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			headerProgress.setVisibility(View.GONE);
			headerArrow.clearAnimation();
			headerArrow.setImageResource(R.drawable.list_pull_icon);
			headerTipText.setText("下拉刷新");
			headerTimeText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态，done");
			break;
		default:
			break;
		}
	}

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * This only invokes the callback and leaves footerState unchanged.
     */
    public void notifyLoadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

	/**
	 * Returns the footer to its resting state 10, which also hides it again.
	 */
	public void onLoadComplete() {
		footerState = 10;
		updateFooterState();
	}

	/**
	 * Call this when refreshing ends. Until then the header stays in state 2 and further pulls are
	 * ignored.
	 */
	public void onRefreshComplete() {
		headerState = 3;
		updateHeaderState();
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // super still runs so that ListView keeps its own touch tracking, but only the gesture
        // detector's result decides whether child views lose the touch.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The total includes the header and footer rows. atBottom is true when the last position
        // is visible; for example, first 10 + visible 5 == total 15.
        this.firstVisibleItem = firstVisibleItem;

        this.totalItemCount = totalItemCount;

        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            atBottom = true;
        } else {
            atBottom = false;
        }

    }

	private int totalItemCount = 0;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // DOWN starts header tracking only when position 0, the header row, is the first one
        // visible.
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisibleItem == 0 && !headerTouching) {
                        headerTouching = true;
                        touchStartY = (int) event.getY();
                        Log.v("listview", "在down时候记录当前位置‘");
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On release, state 1 (not pulled far enough) collapses to 3, and state 0
                    // (past the threshold) becomes 2 and calls the listener. A release during
                    // state 2 changes nothing, so a running refresh is not restarted.
                    if (headerState != 2 && headerState != 4) {
                        if (headerState == 3) {

                        }
                        if (headerState == 1) {
                            headerState = 3;
                            updateHeaderState();
                            Log.v("listview", "由下拉刷新状态，到done状态");
                        }
                        if (headerState == 0) {
                            headerState = 2;
                            updateHeaderState();
                            notifyRefresh();
                            Log.v("listview", "由松开刷新状态，到done状态");
                        }
                    }
                    headerTouching = false;
                    shouldFlip = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    // The drag can also begin on MOVE if the list reaches the top mid-gesture.
                    // Distance is then measured from that point.
                    if (!headerTouching && firstVisibleItem == 0) {
                        Log.v("listview", "在move时候记录下位置");
                        headerTouching = true;
                        touchStartY = tempY;
                    }

                    // The checks run in sequence, so one event can pass through several states.
                    // For example, 3 becomes 1 and then gets its padding in the same MOVE.
                    if (headerState != 2 && headerTouching && headerState != 4) {
                        if (headerState == 0) {
                            // Keeps the list scrolled to the header while the user pulls.
                            setSelection(0);

                            // The drag is divided by 3 for resistance. With headerHeight 120, a
                            // drag of 1 to 359 px stays in state 1 and 360 px or more reaches
                            // state 0. Pulling back to or above the start returns to 3.
                            if (((tempY - touchStartY) / 3 < headerHeight) && (tempY - touchStartY) > 0) {
                                headerState = 1;
                                updateHeaderState();
                                Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
                            } else if (tempY - touchStartY <= 0) {
                                headerState = 3;
                                updateHeaderState();
                                Log.v("listview", "由松开刷新状态转变到done状态");
                            }
                        }
                        if (headerState == 1) {
                            setSelection(0);

                            if ((tempY - touchStartY) / 3 >= headerHeight) {
                                headerState = 0;
                                shouldFlip = true;
                                updateHeaderState();
                                Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
                            } else if (tempY - touchStartY <= 0) {
                                headerState = 3;
                                updateHeaderState();
                                Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
                            }
                        }
                        if (headerState == 3) {
                            if (tempY - touchStartY > 0) {
                                headerState = 1;
                                updateHeaderState();
                            }
                        }
                        if (headerState == 1) {
                            // Reveals the header in proportion to the drag. For a 150 px drag with
                            // a 120 px header, the padding is -120 + 50 = -70, so 50 px show.
                            headerLayout.setPadding(0, -1 * headerHeight + (tempY - touchStartY) / 3, 0, 0);

                        }
                        if (headerState == 0) {
                            // Past the threshold the padding turns positive. A 450 px drag gives
                            // 150 - 120 = 30 px of space above the header.
                            headerLayout.setPadding(0, (tempY - touchStartY) / 3 - headerHeight, 0, 0);
                        }
                    }
                    break;
            }
        }

        // Mirrors the header logic using atBottom and an upward drag, measured as touchStartY -
        // tempY.
        if (loadMoreEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (atBottom && !footerTouching) {
                        footerTouching = true;
                        touchStartY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On release, state 8 returns to 10, and state 7 becomes 9 and notifies the
                    // load-more listener. State 9 is left alone until onLoadComplete.
                    if (footerState != 9 && footerState != 11) {
                        if (footerState == 3) {

                        }
                        if (footerState == 8) {
                            footerState = 10;
                            updateFooterState();
                            Log.v("listview", "由下拉刷新状态，到done状态");
                        }
                        if (footerState == 7) {
                            footerState = 9;
                            updateFooterState();
                            notifyLoadMore();
                            Log.v("listview", "由松开刷新状态，到done状态");
                        }
                    }
                    footerTouching = false;
                    shouldFlip = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    if (!footerTouching && atBottom) {
                        Log.v("listview", "在move时候记录下位置");
                        footerTouching = true;
                        touchStartY = tempY;
                    }

                    if (footerState != 9 && footerTouching && footerState != 11) {
                        if (footerState == 7) {
                            // Keeps the list scrolled to its last position while the user pulls
                            // up.
                            setSelection(totalItemCount);

                            if (((touchStartY - tempY) / 3 < footerHeight) && (touchStartY - tempY) > 0) {
                                footerState = 8;
                                updateFooterState();
                                Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
                            } else if (touchStartY - tempY <= 0) {
                                footerState = 10;
                                updateFooterState();
                                Log.v("listview", "由松开刷新状态转变到done状态");
                            }
                        }
                        if (footerState == 8) {
                            setSelection(totalItemCount);

                            if ((touchStartY - tempY) / 3 >= footerHeight) {
                                footerState = 7;
                                shouldFlip = true;
                                updateFooterState();
                                Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
                            } else if (touchStartY - tempY <= 0) {
                                footerState = 10;
                                updateFooterState();
                                Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
                            }
                        }
                        if (footerState == 10) {
                            // From rest, the pull state starts only while dragging upward and
                            // while the last item is still visible.
                            if ((touchStartY - tempY) > 0 && atBottom) {
                                footerState = 8;
                                updateFooterState();
                            }
                        }
                        if (footerState == 8) {
                            // With footerHeight 100, a 120 px upward drag gives a bottom padding
                            // of -100 + 40 = -60.
                            footerLayout.setPadding(0, 0, 0, -1 * footerHeight + (touchStartY - tempY) / 3);

                        }
                        if (footerState == 7) {
                            // In the release state the footer shows at exactly its full height.
                            footerLayout.setPadding(0, 0, 0, 0);
                        }
                    }
                    break;
            }
        }

        // The event always reaches ListView as well, so normal scrolling continues during a pull.
        return super.onTouchEvent(event);
    }

	public void setAdapter(BaseAdapter adapter) {
		// Stamps the header time label with the current date and time in the default locale
		// format. This is an overload taking BaseAdapter, so only calls whose argument is
		// statically typed BaseAdapter get the stamp.
		headerTimeText.setText("最近更新:" + DateFormat.getDateTimeInstance().format(new Date()));

		super.setAdapter(adapter);
	}

	/**
	 * Also enables the pull-down gesture. Nothing in this class sets the flag back to false.
	 */
	public void setonRefreshListener(RefreshCallback refreshListener) {
		this.refreshListener = refreshListener;
        this.refreshEnabled = true;
	}

	/**
	 * Also enables the pull-up gesture in onTouchEvent.
	 */
	public void setonLoadMoreListener(DismissCallback loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
        this.loadMoreEnabled = true;
    }

    public void setViewPager(ViewPager mViewPager) {
    }

}
