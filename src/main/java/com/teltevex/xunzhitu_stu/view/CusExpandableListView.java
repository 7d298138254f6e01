/*
 * Adds pull-down refresh and pull-up load-more to an expandable list. A header and a footer are
 * measured and hidden behind negative padding. onScroll records whether row 0 and the list end are
 * visible. onTouchEvent runs two state machines that compare drag distance divided by RATIO with
 * each view's height. When a pull is released past the threshold, the registered callback is
 * called, and the owner must then call completeRefresh or completeLoadMore to leave the busy
 * state. Each gesture works only once its listener has been set.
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
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * 可上拉加载更多，下拉刷新的，可收放的ExpandableListView
 */
public class CusExpandableListView extends ExpandableListView implements
		AbsListView.OnScrollListener {
	/**
	 * Updated by onScroll. A value of 0 means the header row is on screen, which is the only time
	 * a pull-down can record its start.
	 */
	private int firstVisibleItem;

	// *******HeaderView**********
	private RotateAnimation flipUpAnim;
	private RotateAnimation flipDownAnim;

	/**上拉下拉控件的状态*/
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int HEADER_LOADING = 4;
	private int headerState;

	// *********Load More*******
	private LinearLayout footerView;
	private TextView footerText;
	private ProgressBar footerProgress;

	/**上拉加载更多的状态*/
	private final static int RELEASE_TO_LOAD = 7;
	private final static int PULL_TO_LOAD = 8;
	private final static int LOADING = 9;
	private final static int LOAD_DONE = 10;
	private final static int NULL = 11;
	/**
	 * Starts at LOAD_DONE. While it is LOADING, every pull-up is ignored until completeLoadMore is
	 * called.
	 */
	private int footerState;

	/**
	 * Drag distance is divided by this before it is compared with a view's height. With a 60 px
	 * header, a drag of 180 px is needed, because 180/3 = 60.
	 */
	private final static int RATIO = 3;

	private LayoutInflater inflater;

	private TextView headerText;// 下拉刷新的textview
	private TextView lastUpdateText;// 上一次刷新时间
	private ImageView arrowImage;// 箭头
	private ProgressBar headerProgress;

	/**
	 * This is the natural header height measured in initView. It is used both as the hiding offset
	 * and as the scaled pull distance needed to arm a refresh.
	 */
	private int headerThreshold;// 下拉刷新
	/**
	 * Set when a pull passes the threshold. updateHeader then plays the arrow's flip-back once
	 * when the drag returns below the threshold.
	 */
	private boolean flipped;
	private int footerThreshold;// 上拉加载更多

	/**
	 * Tells whether startY belongs to the current header gesture. It is cleared on up or cancel so
	 * the next gesture records a fresh start.
	 */
	private boolean headerTouchRecorded;// 下拉刷新
	private boolean footerTouchRecorded;// 上拉加载更多

	private int totalItemCount = 0;// 总行数
	/**列表是不是位于最下面*/
	private boolean atBottom;

	private boolean refreshEnabled;// 下拉刷新是否可用
	private boolean loadMoreEnabled;// 上拉加载更多是否可用

	private int startY;// 手指按下的起始位置

	private GestureDetector gestureDetector;// 判断上下滑动的 手势监听
	
	/**监听 加载更多*/
	private SimpleCallback loadMoreListener;
	
	/**监听 刷新*/
	private ActionCallback refreshListener;

	public CusExpandableListView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context,
				new ExpandableScrollGesture(this));
		initView(context);
	}

	public CusExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 手势监听,下拉刷新需要
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getWidth();
		gestureDetector = new GestureDetector(context,
				new ExpandableScrollGesture(this));
		//取消所有边缘渐变效果
		this.setFadingEdgeLength(0);
		initView(context);
	}

	public CusExpandableListView(Context context, AttributeSet attrs,
                                 int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context,
				new ExpandableScrollGesture(this));
		initView(context);
	}

	private void initView(Context context) {
		this.setCacheColorHint(context.getResources().getColor(
				R.color.transparent)); // 去掉listVidew 的 下部显示的背景颜色
		
		// ************加载更多的 下部的view*****************
		// 加载更多的 下部的view
		this.inflater = LayoutInflater.from(context);
		// 下拉刷新的 头部的view, 用负的上边距藏在列表上方
		LinearLayout headerView = (LinearLayout) this.inflater.inflate(
				R.layout.list_header, this, false);
		this.arrowImage = (ImageView) headerView.findViewById(R.id.header_arrow);
		this.headerProgress = (ProgressBar) headerView.findViewById(R.id.header_progressbar);
		this.headerText = (TextView) headerView.findViewById(R.id.header_tip);
		this.lastUpdateText = (TextView) headerView.findViewById(R.id.header_time);
		// The header is measured before it is hidden, so headerThreshold is its full height. A top
		// padding of minus that height then pushes it entirely above the list.
		measureView(headerView);
		this.headerThreshold = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * this.headerThreshold, 0, 0);
		// The header counts as row 0 in scroll positions, which is why firstVisibleItem 0 means
		// the top has been reached.
		this.addHeaderView(headerView, null, false);
		this.footerView = ((LinearLayout) this.inflater.inflate(
				R.layout.home_footer_view, this, false));
		this.footerProgress = ((ProgressBar) this.footerView
				.findViewById(R.id.loadmore_progress));
		this.footerText = ((TextView) this.footerView
				.findViewById(R.id.loadmore_text));
		measureView(this.footerView);
		this.footerThreshold = this.footerView.getMeasuredHeight();
		// The footer is hidden the same way, with negative bottom padding. A pull-up reduces this
		// padding, and updateFooter restores it in LOAD_DONE.
		this.footerView.setPadding(0, 0, 0, -1 * this.footerThreshold);
		this.footerView.invalidate();
		this.addFooterView(this.footerView, null, false);
		this.setOnScrollListener(this);

		// *******刷新的动画*********
		flipUpAnim = new RotateAnimation(0.0F, -180.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		// The arrow turns 180° around its centre when a pull arms, and flipDownAnim turns it back.
		// fillAfter keeps the final angle once the animation ends.
		this.flipUpAnim.setInterpolator(new LinearInterpolator());
		this.flipUpAnim.setDuration(250L);
		this.flipUpAnim.setFillAfter(true);
		this.flipDownAnim = new RotateAnimation(-180.0F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		this.flipDownAnim.setInterpolator(new LinearInterpolator());
		this.flipDownAnim.setDuration(200L);
		this.flipDownAnim.setFillAfter(true);
		
		
		// ******下拉刷新的状态*********
		this.headerState = DONE;		//标识不在刷新
		this.footerState = LOAD_DONE;
		
		refreshEnabled = false;		//下拉刷新可用 值false
		loadMoreEnabled = false;
	}


	/**
	 * 测量指定view的尺寸
	 * @param view
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Lets a view that is not yet attached report its height. With no parent size, width
		// follows the layout params. Height is exact for a positive layout height and
		// unconstrained otherwise, so wrap_content yields the content height. Missing params
		// default to match_parent by wrap_content.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				layoutParams.width);
		int lpHeight = layoutParams.height;
		int heightSpec;
		if (lpHeight > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
	}

	/**
	 * 刷新底部
	 */
	private void updateFooter() {
		// Sets the text and spinner for the current state. LOAD_DONE also hides the footer again.
		// States not listed here, such as NULL, leave the footer unchanged.
		switch (footerState) {
		case PULL_TO_LOAD: 	// 上拉滑动状态
			this.footerProgress.setVisibility(View.INVISIBLE);
			this.footerText.setText("上拉加载更多");
			break;
		case LOAD_DONE: 	// 上拉加载更多状态
			this.footerProgress.setVisibility(View.INVISIBLE);
			this.footerText.setText("加载更多");
			this.footerView.setPadding(0, 0, 0, -1
					* this.footerThreshold);
			break;
		case RELEASE_TO_LOAD: 	// 释放加载更多状态
			this.footerProgress.setVisibility(View.INVISIBLE);
			this.footerText.setText("松开加载");
			Log.v("listview", "当前状态，松开刷新");
			break;
		case LOADING: 	//刷新中状态
			this.footerProgress.setVisibility(View.VISIBLE);
			this.footerText.setText("正在加载，请稍候...");
			Log.v("listview", "当前状态,正在刷新...");
			break;
		}
	}
	
	/**
	 * 刷新头部
	 */
	private void updateHeader() {
		// Changes only the arrow, spinner and texts. Header padding is not touched here, and it
		// stays at the hidden offset set in initView.
		switch (this.headerState) {
		case RELEASE_To_REFRESH: 	// 松开刷新状态
			this.arrowImage.setVisibility(View.VISIBLE);
			this.headerProgress.setVisibility(View.GONE);
			this.headerText.setVisibility(View.VISIBLE);
			this.lastUpdateText.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.startAnimation(this.flipUpAnim);
			this.headerText.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;
		case  PULL_To_REFRESH: 		// 拉动刷新状态
			this.arrowImage.setVisibility(View.VISIBLE);
			this.headerProgress.setVisibility(View.GONE);
			this.headerText.setVisibility(View.VISIBLE);
			this.lastUpdateText.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			
			// The flip-back plays only after the arrow was turned up, not when a pull first
			// begins.
			if (this.flipped) {
				this.flipped = false;
				this.arrowImage.clearAnimation();
				this.arrowImage.startAnimation(this.flipDownAnim);
				this.headerText.setText("下拉刷新");
			}else {
				this.headerText.setText("下拉刷新");
			}
			Log.v("listview", "当前状态，下拉刷新");
			break;
			
		case REFRESHING: 	//刷新中状态
			this.headerProgress.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.GONE);
			this.headerText.setText("正在刷新...");
			this.lastUpdateText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;
			
		case DONE: 	//done
			this.headerProgress.setVisibility(View.GONE);
			this.arrowImage.clearAnimation();
			// DONE leaves the arrow's visibility as it was, and the next pull state makes it
			// visible again.
			this.arrowImage.setImageResource(R.drawable.pull_down_bg);
			this.headerText.setText("下拉刷新");
			this.lastUpdateText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态，done");
			break;
		}
	}

	/**
	 * 通知下拉刷新
	 */
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 监听内部上拉加载更多
	 */
	public	void	loadMore() {
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}
	
	/**
	 * 加载更多完成
	 */
	public	void	completeLoadMore(){
		// Because LOADING blocks every further pull-up, the owner must call this once loading
		// ends. It also hides the footer through updateFooter.
		footerState	=	LOAD_DONE;
		updateFooter();
	}
	
	/**
	 * 下拉刷新完成
	 */
	public	void	completeRefresh(){
		headerState	=	DONE;
		updateHeader();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The superclass result is ignored. Whether the list takes the touch from its children
		// depends only on what the gesture detector returns.
		super.onInterceptTouchEvent(event);
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// *********下拉刷新*********
		this.firstVisibleItem = firstVisibleItem;
		// ********上拉加载更多*********
		this.totalItemCount = totalItemCount;// 总行数
		// This is true when the last visible row is the last row, footer included. For example, 4
		// rows visible from row 6 of 10 gives 6+4 = 10. A list that fits on screen counts as being
		// at the bottom from the start.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			this.atBottom	=	true;
		}else {
			this.atBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		// ************下拉刷新*************	
		if (refreshEnabled) {
			// In the header machine, DOWN or the first MOVE while row 0 is visible records startY.
			// MOVE turns the downward distance into DONE, PULL_To_REFRESH or RELEASE_To_REFRESH.
			// UP or CANCEL either falls back to DONE or enters REFRESHING and calls the refresh
			// listener.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: 	// 手指放下
				if ((this.firstVisibleItem == 0)	//第一个view可见
						&& (!this.headerTouchRecorded))
				{
					this.headerTouchRecorded = true;
					this.startY = ((int) event.getY());
					Log.v("listview", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:			// 手指抬起
				// Because of the order of the checks, each release makes at most one transition:
				// PULL becomes DONE, and RELEASE becomes REFRESHING.
				if (this.headerState != REFRESHING && this.headerState != HEADER_LOADING)
				{
					if (this.headerState == DONE) {

					}
					if (this.headerState == PULL_To_REFRESH) {
						this.headerState = DONE;
						Log.v("listview", "由下拉刷新状态，到done状态");
					}
					if (this.headerState == RELEASE_To_REFRESH) {
						this.headerState = REFRESHING;
						notifyRefresh();
						Log.v("listview", "由松开刷新状态，到done状态");
					}
				}
				this.headerTouchRecorded = false;
				this.flipped = false;
				break;
			case MotionEvent.ACTION_MOVE:  // 移动时
				int moveY = (int) event.getY();
				// For a drag that began away from the top, distance is counted only from the point
				// where row 0 comes into view.
				if ((!this.headerTouchRecorded)&&(this.firstVisibleItem == 0)) {
					Log.v("listview", "在move时候记录下位置");
					this.headerTouchRecorded = true;
					this.startY = moveY;
					
					System.out.println("startY------->" + startY);
				}
				if ((this.headerState != REFRESHING) && this.headerTouchRecorded
						&& (this.headerState != HEADER_LOADING)) {
					if (this.headerState == RELEASE_To_REFRESH) {
						// Keeps the list pinned at its top while the finger pulls down.
						setSelection(0);           // 当前选中第一个
						
						if (((moveY - startY) / RATIO < this.headerThreshold)
								&& ((moveY - startY) > 0))
						{
							this.headerState = PULL_To_REFRESH;
							updateHeader();
							Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
						} else if ((moveY - startY) <= 0) {
							this.headerState = DONE;
							updateHeader();
							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}
					if (this.headerState == PULL_To_REFRESH)	// 下拉刷新
					{
						setSelection(0);
						// With a 60 px header, a drag of 180 px or more (180/3 = 60) arms the
						// refresh. Moving back up to startY or above falls back to DONE.
						if ((moveY - startY) / RATIO >= this.headerThreshold)
						{
							this.headerState = RELEASE_To_REFRESH;
							this.flipped = true;
							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						} else if ((moveY - startY) <= 0) {
							this.headerState = DONE;
							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					// From DONE, any downward distance starts a pull, and the next MOVE is then
					// judged by the PULL block.
					if (this.headerState == DONE) {
						if ((moveY - startY) > 0) {
							this.headerState = PULL_To_REFRESH;
						}
					}
				}
				break;
			}
		}
		
		// ************上拉加载更多*************
				if (loadMoreEnabled) {
					// The footer machine mirrors the header one, using the upward distance startY
					// - moveY and atBottom instead of row 0. Its bottom padding also follows the
					// drag in PULL_TO_LOAD and is zero in RELEASE_TO_LOAD. Releasing in
					// RELEASE_TO_LOAD shows the spinner and calls loadMore.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: 	// 手指放下
						// The start is recorded only while the list end is on screen, so drags in
						// the middle of the list never start a load.
						if(atBottom && (!this.footerTouchRecorded)){
							this.footerTouchRecorded = true;
							this.startY = (int) event.getY();
							Log.v("listview", "在down时候记录当前位置‘");
						}
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:			// 手指抬起
						if (this.footerState != LOADING
								&& this.footerState != NULL) {
							if (this.footerState == DONE) {

							}
							if (this.footerState == PULL_TO_LOAD) {
								this.footerState = LOAD_DONE;
								updateFooter();
								Log.v("listview", "由下拉刷新状态，到done状态");
							}
							if (this.footerState == RELEASE_TO_LOAD) {
								this.footerState = LOADING;
								updateFooter();
								loadMore();
								Log.v("listview", "由松开刷新状态，到done状态");
							}
						}
						this.footerTouchRecorded = false;
						this.flipped = false;
						break;
					case MotionEvent.ACTION_MOVE:  // 移动时
						int moveY = (int) event.getY();
						if ((!this.footerTouchRecorded)&& atBottom) {
							Log.v("listview", "在move时候记录下位置");
							this.footerTouchRecorded = true;
							this.startY = moveY;
						}
						if ((this.footerState != LOADING) && this.footerTouchRecorded
								&& (this.footerState != NULL)) {
							if (this.footerState == RELEASE_TO_LOAD) {
								// Keeps the list scrolled to its end while the finger pulls up.
								setSelection(this.totalItemCount);           // 选中最后一歩
								if (((startY - moveY) / RATIO < this.footerThreshold)
										&& ((startY - moveY) > 0))
								{
									this.footerState = PULL_TO_LOAD;
									updateFooter();
									Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
								} else if ((startY - moveY) <= 0) {
									this.footerState = LOAD_DONE;
									updateFooter();
									Log.v("listview", "由松开刷新状态转变到done状态");
								}
							}
							if (this.footerState == PULL_TO_LOAD)	// 上拉加载更多
							{
								setSelection(this.totalItemCount);
								if ((startY-moveY) / RATIO >= this.footerThreshold)
								{
									this.footerState = RELEASE_TO_LOAD;
									this.flipped = true;
									updateFooter();
									Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
								} else if ((startY-moveY) <= 0) {
									this.footerState = LOAD_DONE;
									updateFooter();
									Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
								}
							}
							if (this.footerState == LOAD_DONE) {
								// Unlike the header, the footer returns to a pull only while
								// atBottom is still true.
								if ((startY-moveY) > 0 && (atBottom)) {
									this.footerState = PULL_TO_LOAD;
									updateFooter();
								}
							}
							
							if(this.footerState == PULL_TO_LOAD){
								// The footer slides in by a third of the drag. With a 60 px footer
								// and 90 px dragged, the padding is -60 + 30 = -30, so half the
								// footer shows.
								this.footerView.setPadding(0, 0, 0, -1* this.footerThreshold+((startY - moveY)
										/RATIO ));
							}
							if(this.footerState == RELEASE_TO_LOAD){
								this.footerView.setPadding(0, 0, 0, 0);
							}
						}
						break;
					}
				}

		// The superclass still receives every event, so the list keeps scrolling normally
		// alongside both machines.
		return super.onTouchEvent(event);
	}

	
	public void setAdapter(BaseAdapter adapter) {
		// Each call sets the header's last-update text to the current date and time in the default
		// locale format, then passes the adapter to the superclass.
		Date date = new Date();
		lastUpdateText.setText("最近更新:" + DateFormat.getDateTimeInstance().format(date));
		super.setAdapter(adapter);
	}
	
	
	public void setViewPager(ViewPager viewPager){
		
	}


	/**
	 * 设置监听  --上拉加载更多 -- 调用
	 * @param loadMoreListener
	 */
	public void setonLoadMoreListener(SimpleCallback loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
		// Setting the listener is what turns pull-up on. A null listener still enables it, and
		// loadMore then does nothing.
		loadMoreEnabled = true;
	}
	
	
	/**
	 * 设置监听  --下拉刷新 -- 调用
	 * @param refreshListener
	 */
	public void setonRefreshListener(ActionCallback refreshListener) {
		this.refreshListener = refreshListener;
		// Pull-down handling likewise starts only once this setter is called.
		refreshEnabled = true;
	}
}
