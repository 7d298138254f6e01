/*
 * Plays a server-supplied list of lesson videos, starting from the one that matches the KPId
 * extra, and reports viewing to the server and to analytics. onCreate builds the views and the
 * VideoPlayer and requests the list; the result goes to bindVideoList, which fills both list
 * adapters, picks the starting index and posts message 2 to the handler. playVideo resets the
 * screen for one index and hands path loading to a single-thread executor, cancelling any earlier
 * load. Lifecycle methods save the seek position and rewrite the player's play-state numbers so
 * that onRestart and onResume know whether to resume, show a thumbnail or reload. finishPlayback
 * reports progress, uploads the watch record and closes the screen.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.VideoDurationAdapter;
import com.teltevex.xunzhitu_stu.adapter.VideoListAdapter;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.VideoBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.utils.VideoPlayer;
import com.teltevex.xunzhitu_stu.view.MyTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VideoPlayActivity extends BaseActivity {

	// 观看记录
	int watchSeconds = 0;

	// 界面元素
	MyTextView titleText;
	MyTextView fullTitleText;
	ImageView backButton;
	ImageView taskIcon;
	SurfaceView surfaceView;
	LinearLayout chapterPanel;
	private FrameLayout videoContainer;

	ImageView thumbnailView;
	RelativeLayout portraitBar;
	RelativeLayout landscapeBar;
	private LinearLayout infoPanel;
	TextView exerciseButton;
	TextView tabView;
	private ListView knowledgeList;
	ListView chapterList;

	Animation slideInAnim;
	Animation slideOutAnim;
	ImageView playButton;
	ImageView fullscreenButton;
	ImageView centerPlayIcon;
	private SeekBar progressBar;

	// 加载界面
	LinearLayout loadingPanel;
	ImageView loadingIcon;

	// 数据适配器
	private VideoDurationAdapter knowledgeAdapter;
	private VideoListAdapter chapterAdapter;

	// 视频播放器
	VideoPlayer videoController;

	// 视频总时长/当前进度
	private TextView durationView;// 总时长
	TextView currentTimeView;// 当前进度

	// 用户参数
	String startTime = null;
	private String endTime;
	private String playPauseTime;
	private String videoId;
	/**
	 * Formats "yyyy-MM-dd HH:mm:ss" stamps; uploadWatchRecord uses it for endTime.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.CHINESE);

	// 加载动画
	private Animation rotateAnim;

	// 资源参数
	static int currentIndex = 0;
	String kpCode;
	/**
	 * 0 means landscape fullscreen and 1 portrait, set by enterFullscreen and exitFullscreen;
	 * onBackPressed and the end-of-list branch of playVideo read it.
	 */
	int orientation;
	String timeFormat;

	// 资源
	ReturnResult<List<VideoBean>> videoList = null;
	private Display display;
	ModuleData moduleData = null;

	// 标识符
	boolean seekPending = false;
	/**
	 * Set only when playVideo runs past the last index; onPause, onRestart and onResume use it to
	 * keep the player parked at the end instead of resuming.
	 */
	boolean reachedEnd = false;

	// 视频加载线程与网络监听器
	private ExecutorService executor;
	/**
	 * The running path load, kept so playVideo can cancel it with interruption before it submits
	 * the next one.
	 */
	private Future<?> pendingLoad = null;
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	/**
	 * Registered in onResume and unregistered in onPause, so connectivity changes arrive only
	 * while the screen is in front; the two calls must stay paired, since unregistering a receiver
	 * that is not registered throws.
	 */
	private IntentFilter networkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

	// 线程
	Handler handler = new VideoPlayHandler(this);
	/**
	 * Posted one second after startProgressUpdate and removed by cancelProgressUpdate; both use
	 * this same instance, which is what lets the removal match.
	 */
	Runnable progressTask = new VideoPlayTimerRunnable(this);

	// 更新视频列表
	private void loadVideoList(final Context context) {
		// Offline it only shows a toast, and the loading panel that onCreate shows stays up.
		// Online the request carries userId from preferences (an empty string if absent) plus the
		// book, knowledge-point and study-mode extras.
		if (NetworkUtils.isNetworkConnected(context)) {
			LoadingDialog.showLoading(context);

			SharedPreferences prefs = getSharedPreferences(
					"xunzhitu_stu", Context.MODE_PRIVATE);
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", prefs.getString("userId", ""));
			params.put("bookId", getIntent().getStringExtra("textbookId"));
			params.put("kpCode", getIntent().getStringExtra("KPId"));
			params.put("resourcePattern", getIntent().getStringExtra("studyMode"));

			HttpManager.getInstance().post(ApiUrls.videoInfoUrl, params,
					new VideoDetailLoadCallback(this, context));
		} else {
			ToastUtils.showToast(context, this.getResources()
					.getString(R.string.network_not_connected),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Both adapters get the same list, so an index names the same video in the knowledge list and
	 * the chapter list. If no item's KPCode equals the KPId extra, currentIndex keeps its earlier
	 * value; because the field is static, that value can come from an earlier instance of this
	 * activity.
	 */
	void bindVideoList(ReturnResult<List<VideoBean>> result) {
		knowledgeAdapter = new VideoDurationAdapter(this, timeFormat);
		knowledgeAdapter.setVideos(result.getData());
		knowledgeList.setAdapter(knowledgeAdapter);

		chapterAdapter = new VideoListAdapter(this);
		chapterAdapter.setVideos(result.getData());
		chapterList.setAdapter(chapterAdapter);

		// 播放索引初始化
		videoCount = result.getData().size();
		for (int i = 0; i < videoCount; i++) {
			if (getIntent().getStringExtra("KPId").equals(
					result.getData().get(i).getKPCode())) {
				currentIndex = i;
				break;
			}
		}

		int networkType = NetworkUtils.getNetworkType(VideoPlayActivity.this);
		// Any network type other than NETWORK_WIFI triggers the data-usage warning.
		if (networkType != NetworkUtils.NETWORK_WIFI) {
			ToastUtils.showToast(VideoPlayActivity.this, "正在使用非Wi-Fi网络，可能会产生流量", Toast.LENGTH_LONG);
		}

		// Posted last, after videoCount and currentIndex are set.
		handler.sendEmptyMessage(2);
	}

	/**
	 * Shows a still frame over the video surface. timeUs is in microseconds, and
	 * OPTION_CLOSEST_SYNC takes the nearest key frame, so the image can sit slightly off the exact
	 * position. The frame is read from videoPath over the network, so nothing happens offline. The
	 * thumbnail is sized to the surface's current width and height.
	 */
	private void showThumbnail(String videoPath, long timeUs) {
		if (NetworkUtils.isNetworkConnected(this)) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(videoPath, new HashMap<String, String>());
				Bitmap bitmap = retriever.getFrameAtTime(timeUs,
						MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
				thumbnailView.setImageBitmap(bitmap);
			} finally {
				try {
					// Runs in finally, so the retriever is released even when setDataSource or
					// frame extraction throws.
					retriever.release();
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
			}

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnailView
					.getLayoutParams();
			params.width = surfaceView.getWidth();
			params.height = surfaceView.getHeight();
			thumbnailView.setLayoutParams(params);
			thumbnailView.setVisibility(View.VISIBLE);
		}
	}

	// 视频播放
	void playVideo(int index) {
		// Does nothing until the list has arrived. An index outside 0 to videoCount-1 counts as
		// the end of the playlist: with 3 videos, playVideo(3) shows the total time as elapsed,
		// parks the seek position at the duration, sets play state 2 and reachedEnd, and returns
		// without loading anything.
		if (videoList != null) {
			seekPending = false;
			videoController.setPlayState(-1);// 初始化播放状态

			if (index >= videoCount || index <= -1) {
				currentTimeView.setText(durationView.getText());
				playButton.setImageResource(R.drawable.hd_video_play);
				centerPlayIcon.setVisibility(View.VISIBLE);

				if (orientation == 0) {
					// 横屏播放结束时自动切换为竖屏
					exitFullscreen();
				}

				// 设置seek位置为视频总时长
				videoController.setSeekPosition(videoController.mediaPlayer
						.getDuration());
				videoController.setPlayState(2);
				reachedEnd = true;
				return;
			}

			currentIndex = index;
			reachedEnd = false;
			// 播放按钮控制
			playButton.setImageResource(R.drawable.hd_video_play);
			centerPlayIcon.setVisibility(View.GONE);

			// 设置加载背景
			surfaceView.setBackgroundResource(R.color.black);

			// 更新列表
			knowledgeAdapter.setSelectedPosition(index);
			chapterAdapter.setSelectedPosition(index);

			loadingPanel.setVisibility(View.VISIBLE);
			kpCode = videoList.getData().get(index).getKPCode();
			videoId = videoList.getData().get(index).getVideoId();

			// 更新标题
			currentTimeView.setText("00:00");
			// getVideoDuration is split into minutes and seconds, so it is treated as seconds: 125
			// gives 2 and 5 for timeFormat.
			durationView.setText(String.format(timeFormat,
					(videoList.getData().get(index).getVideoDuration() / 60),
					(videoList.getData().get(index).getVideoDuration() % 60)));
			titleText.setText(videoList.getData().get(index).getKPName(),
					TextView.BufferType.NORMAL);
			fullTitleText.setText(videoList.getData().get(index).getKPName(),
					TextView.BufferType.NORMAL);

			// 加载动画
			loadingIcon.startAnimation(rotateAnim);

			chapterList.setVisibility(View.GONE);
			chapterPanel.setVisibility(View.INVISIBLE);
			// Each new video starts its own record: the seconds counter and startTime are reset,
			// so uploadWatchRecord skips this video until both are set again.
			watchSeconds = 0;
			startTime = null;

			// The flags are compared with the string "true"; any other value hides the button or
			// icon.
			if (videoList.getData().get(index).getIsHaveExercise()
					.equals("true")) {
				exerciseButton.setVisibility(View.VISIBLE);
			} else {
				exerciseButton.setVisibility(View.INVISIBLE);
			}

			if (videoList.getData().get(index).getIsHaveTaskList()
					.equals("true")) {
				taskIcon.setVisibility(View.VISIBLE);
			} else {
				taskIcon.setVisibility(View.INVISIBLE);
			}

			if (pendingLoad != null)
				pendingLoad.cancel(true);

			pendingLoad = executor.submit(new VideoPlayPathRunnable(this, index));
			showControlsDelayed();
		}
	}

	// 上传观看记录至服务器
	void uploadWatchRecord(final Context context) {
		// Progress ticks stop first, even when nothing is sent. The upload needs both a startTime
		// and a non-zero watchSeconds.
		cancelProgressUpdate();

		if (!(startTime == null || watchSeconds == 0)) {
			if (NetworkUtils.isNetworkConnected(context)) {
				Map<String, String> params = new HashMap<String, String>();
				SharedPreferences prefs = getSharedPreferences(
						"xunzhitu_stu", Context.MODE_PRIVATE);
				String userId = prefs.getString("userId", "");

				// When the elapsed text equals the total text, the video was watched to its end
				// and "0" is sent; otherwise the elapsed text itself, such as "03:12", is sent as
				// the pause point.
				playPauseTime = currentTimeView.getText().toString()
						.equals(durationView.getText().toString()) ? "0"
						: currentTimeView.getText().toString();
				endTime = dateFormat.format(new Date());

				params.put("userId", userId);
				params.put("bookId", getIntent()
						.getStringExtra("textbookId"));
				params.put("kpCode", kpCode);
				params.put("videoId", videoId);
				params.put("playPauseTime", playPauseTime);
				params.put("watchVideoDuration", String.valueOf(watchSeconds));
				params.put("startTime", startTime);
				params.put("endTime", endTime);
				// The counter is cleared before the request, so the same seconds are not reported
				// twice if this runs again before the reply.
				watchSeconds = 0;

				HttpManager.getInstance().post(ApiUrls.addVideoPlayInfoUrl,
						params, new VideoReportLoadCallback(this, context));
			}
		}
	}

	// 重新计时，3秒后由 handler 处理消息 291
	final void showControlsDelayed() {
		// Removing the pending 291 first makes repeated calls restart a single 3-second countdown
		// instead of stacking several.
		cancelHide();
		handler.sendEmptyMessageDelayed(291, 3000);
	}

	// 切换到横屏视图
	final void enterFullscreen() {
		// adjustVideoSize runs after the orientation request; then the container fills the screen
		// and the portrait bar and info panel are hidden.
		orientation = 0;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		videoController.adjustVideoSize();

		fullscreenButton.setImageResource(R.drawable.hd_video_half_screen);
		videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		portraitBar.setVisibility(View.GONE);
		landscapeBar.setVisibility(View.VISIBLE);
		infoPanel.setVisibility(View.GONE);
		centerPlayIcon.setImageResource(R.drawable.hd_video_big_pause);
	}

	// 切换到竖屏视图
	final void exitFullscreen() {
		// Undoes enterFullscreen and also hides the chapter list, so the list never stays open in
		// portrait.
		orientation = 1;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		videoController.adjustVideoSize();

		fullscreenButton.setImageResource(R.drawable.hd_video_full_screen);
		videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		portraitBar.setVisibility(View.VISIBLE);
		landscapeBar.setVisibility(View.GONE);
		infoPanel.setVisibility(View.VISIBLE);
		chapterList.setVisibility(View.GONE);
		centerPlayIcon.setImageResource(R.drawable.hd_video_big_play);
	}

	// 播放暂停状态恢复
	final void resumePlayback() {
		// Clears seekPending before starting, so onRestart no longer treats playback as waiting on
		// a seek.
		seekPending = false;
		startProgressUpdate();
		videoController.start();
		playButton.setImageResource(R.drawable.hd_video_pause);
		centerPlayIcon.setVisibility(View.GONE);
	}

	// 视图退出处理
	final void finishPlayback() {
		// Order matters here: the analytics bucket reads progressBar before the player is
		// released, and the watch record is sent before finish. shutdownNow interrupts a path load
		// that is still running.
		reportProgressBucket();
		videoController.release();
		uploadWatchRecord(this);
		openMapDetail();

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) {
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		executor.shutdownNow();
		finish();
	}

	/**
	 * Goes back to the map detail screen only when the activity was opened with a "MapDetailBean"
	 * extra.
	 */
	private void openMapDetail() {
		if (moduleData != null) {
			Intent intent = new Intent(VideoPlayActivity.this,
					MapModelDetailActivtiy.class);
			intent.putExtra("MapDetailBean", moduleData);
			startActivity(intent);
		}
	}

	// 移除待处理的消息 291
	final void cancelHide() {
		if (handler.hasMessages(291)) {
			handler.removeMessages(291);
		}
	}

	// 停止更新进度条
	final void cancelProgressUpdate() {
		handler.removeCallbacks(progressTask);
	}

	// 更新播放进度条
	final void startProgressUpdate() {
		// Removing first leaves at most one pending progressTask post, however often this is
		// called.
		cancelProgressUpdate();
		handler.postDelayed(progressTask, 1000L);
	}

	// 更新播放进度条
	private int currentPositionMs;
	/**
	 * The last values read by updateProgress, in milliseconds.
	 */
	private int durationMs;

	/**
	 * Maps the player position onto the seek bar's range and writes the elapsed time. With a bar
	 * max of 100, 45,000 ms into a 180,000 ms video gives 100*45000/180000 = 25, and the text gets
	 * 0 minutes and 45 seconds. A duration of 0 or less leaves both unchanged.
	 */
	final void updateProgress() {
		if (videoController.mediaPlayer != null) {
			currentPositionMs = videoController.mediaPlayer.getCurrentPosition();
			durationMs = videoController.mediaPlayer.getDuration();
			if (durationMs > 0) {
				long progress = progressBar.getMax() * currentPositionMs / durationMs;
				progressBar.setProgress((int) progress);
				currentTimeView.setText(String.format(timeFormat,
						(currentPositionMs / 1000 / 60),
						(currentPositionMs / 1000 % 60)));
			}
		}
	}

	/**
	 * Sends one analytics event for the seek-bar position at exit and assumes a 0 to 100 scale: 50
	 * falls in progress_50_90 and 90 in progress_90_100. A value outside 0 to 100 sends nothing.
	 */
	final void reportProgressBucket() {
		int progress = progressBar.getProgress();
		if (progress >= 0 && progress < 20) {
			MobclickAgent.onEvent(this, "progress_0_20");
		} else if (progress >= 20 && progress < 50) {
			MobclickAgent.onEvent(this, "progress_20_50");
		} else if (progress >= 50 && progress < 90) {
			MobclickAgent.onEvent(this, "progress_50_90");
		} else if (progress >= 90 && progress <= 100) {
			MobclickAgent.onEvent(this, "progress_90_100");
		}
	}

	/**
	 * In landscape, back only returns to portrait and restarts the hide countdown; in portrait it
	 * ends playback and leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (orientation == 0) {
			// 竖屏播放
			showControlsDelayed();
			exitFullscreen();
			playButton.setImageResource(R.drawable.hd_video_pause);
		} else {
			finishPlayback();
			super.onBackPressed();
		}
	}

	/**
	 * The list request starts before the loading panel, the moduleData extra and the executor are
	 * set up, and playVideo submits to the executor, so the executor must exist before the first
	 * playVideo. The chapter list is anchored to the right, with a width of half the display's y
	 * size at creation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_video_play);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		orientation = 1;

		VideoPlayClickListener videoClickListener = new VideoPlayClickListener(this);
		// 初始化界面元素
		titleText = (MyTextView) findViewById(R.id.play_phase_title);

		backButton = (ImageView) findViewById(R.id.play_phase_back);
		backButton.setOnClickListener(videoClickListener);

		taskIcon = (ImageView) findViewById(R.id.play_phase_taskicon);
		taskIcon.setOnClickListener(videoClickListener);

		surfaceView = (SurfaceView) findViewById(R.id.video_surface_view);
		surfaceView.setOnClickListener(videoClickListener);

		chapterPanel = (LinearLayout) findViewById(R.id.play_phase_videolist);
		chapterPanel.getBackground().setAlpha(230);
		videoContainer = (FrameLayout) findViewById(R.id.video_view);

		thumbnailView = (ImageView) findViewById(R.id.video_thumbnail);
		portraitBar = (RelativeLayout) findViewById(R.id.play_phase_portraitbar);

		landscapeBar = (RelativeLayout) findViewById(R.id.play_phase_landscapebar);
		landscapeBar.getBackground().setAlpha(230);

		fullTitleText = (MyTextView) findViewById(R.id.play_phase_landscape_title);
		fullTitleText.setOnClickListener(videoClickListener);

		infoPanel = (LinearLayout) findViewById(R.id.play_phase_infopanel);
		exerciseButton = (TextView) findViewById(R.id.play_phase_exercise_button);
		exerciseButton.setOnClickListener(videoClickListener);

		tabView = (TextView) findViewById(R.id.play_phase_landscape_tab);
		tabView.setOnClickListener(videoClickListener);

		VideoPlaylistItemClickListener listItemClickListener = new VideoPlaylistItemClickListener(
				this);
		knowledgeList = (ListView) findViewById(R.id.video_knowledge_list);
		knowledgeList.setOnItemClickListener(listItemClickListener);

		chapterList = (ListView) findViewById(R.id.play_phase_videolist_chapterlist);
		chapterList.setOnItemClickListener(listItemClickListener);

		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
		slideOutAnim = AnimationUtils.loadAnimation(this,R.anim.slide_bottom_out);

		playButton = (ImageView) findViewById(R.id.play_phase_playbutton);
		playButton.setOnClickListener(videoClickListener);

		fullscreenButton = (ImageView) findViewById(R.id.play_phase_screenbutton);
		fullscreenButton.setOnClickListener(videoClickListener);

		centerPlayIcon = (ImageView) findViewById(R.id.video_center_play_button);
		centerPlayIcon.setOnClickListener(videoClickListener);

		progressBar = (SeekBar) findViewById(R.id.video_progress_bar);
		progressBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));

		display = getWindowManager().getDefaultDisplay();
		videoController = new VideoPlayer(surfaceView, progressBar, display,
				handler, thumbnailView);

		currentTimeView = (TextView) findViewById(R.id.video_current_time);
		durationView = (TextView) findViewById(R.id.video_total_time);

		chapterList.getBackground().setAlpha(200);
		Point displaySize = new Point();
		display.getSize(displaySize);
		int chapterListWidth = displaySize.y / 2;
		chapterList.setLayoutParams(new FrameLayout.LayoutParams(chapterListWidth,
				LayoutParams.MATCH_PARENT, Gravity.RIGHT));

		timeFormat = this.getResources().getString(R.string.activity_play_phase_time);

		// 从相应的数据源中获取数据展示到UI界面上
		loadVideoList(this);

		loadingPanel = (LinearLayout) findViewById(R.id.activity_play_phase_loadingpanel);
		loadingIcon = (ImageView) findViewById(R.id.activity_play_phase_loadingicon);
		rotateAnim = AnimationUtils.loadAnimation(this,R.anim.loading_dialog_rotate);

		loadingPanel.setVisibility(View.VISIBLE);
		loadingIcon.startAnimation(rotateAnim);
		moduleData = (ModuleData) getIntent().getSerializableExtra("MapDetailBean");

		// 初始化
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	protected void onDestroy() {
		videoController.release();
		super.onDestroy();
	}

	/**
	 * Saves where to resume: the full duration once the end was reached, otherwise the current
	 * position. Play states are then rewritten: 1 is left alone, -1 (set when playVideo starts a
	 * video) becomes 3 unless the end was reached, and any other state becomes 2.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (videoController.mediaPlayer != null) {
			if (reachedEnd){
				videoController.setSeekPosition(videoController.mediaPlayer.getDuration());
			} else {
				videoController.setSeekPosition(videoController.mediaPlayer.getCurrentPosition());
			}
			videoController.pause();

			if (videoController.getPlayState() != 1) {
				if (videoController.getPlayState() == -1) {
					if (!reachedEnd) {
						videoController.setPlayState(3);
					}
				} else {
					videoController.setPlayState(2);
				}
			}

			cancelProgressUpdate();
		}

		unregisterReceiver(networkReceiver);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	/**
	 * After the resume decision, a pending seek shows a thumbnail at the current position, and a
	 * finished list shows one 2 seconds before the saved seek position. A seek position of 180,000
	 * ms, for example, gives (180000-2000)*1000 = 178,000,000 µs.
	 */
	@Override
	protected void onRestart() {
		if (videoController != null) {
			// States 1 and 2 resume unless the surface was destroyed or a seek is pending. In that case
			// only state 2 keeps progress ticks, and not at the end.
			if (videoController.getPlayState() == 1
					|| videoController.getPlayState() == 2) {
				if (!videoController.isSurfaceDestroyed() && !seekPending) {
					resumePlayback();
				} else {
					if (videoController.getPlayState() == 2){
						if (!reachedEnd){
							startProgressUpdate();
						}
					}
				}
				
				// currentIndex is clamped to the last item so that the list lookup stays in range.
				if (seekPending) {
					if (currentIndex >= videoCount){
						currentIndex = videoCount - 1;
					}
					showThumbnail(ApiUrls.resourceUrl + "knowledgePoints/"
							+ videoList.getData().get(currentIndex).getVideoPath(),
							videoController.mediaPlayer.getCurrentPosition() * 1000);
				} else if (reachedEnd) {
					showThumbnail(
							ApiUrls.resourceUrl
									+ "knowledgePoints/"
									+ videoList.getData()
											.get(videoCount - 1)
											.getVideoPath(),
							(videoController.getSeekPosition() - 2000) * 1000);
				}
			} else if (videoController.getPlayState() == 3) {
				// A video still loading when the screen was left (onPause made -1 into 3) is
				// started over.
				playVideo(currentIndex);
			}
		}
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (videoController.mediaPlayer != null) {
			// Only state 2 resumes here, and not once the surface was destroyed or the end was reached.
			if (videoController.getPlayState() == 2){
				if (!videoController.isSurfaceDestroyed() && !reachedEnd){
					resumePlayback();
				}
			}
		}

		registerReceiver(networkReceiver, networkFilter);
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Size of the loaded list, set in bindVideoList; playVideo and onRestart use it as the upper
	 * bound on indexes.
	 */
	int videoCount = 0;
}
