/*
 * Runs a practice screen in which the questions are an HTML page loaded from assets into a
 * WebView, with a JavaScript object named "userAnswer" added to it. Question data is fetched from
 * the server with HttpManager, and answers from the page reach submitAnswer and
 * handleAnswerResult. Those methods forward fields to the server and post numbered messages to
 * handler: the question number, -1 for a first-try right answer, -2 for the last question, and
 * 256–258 for the answer status. On completion the score is groupPoints + exercisePoints ×
 * rightCount, and showCompletionReport shows it with chained animations. One exit dialog serves
 * both back and video, and exitAction decides where confirming it goes.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.RelatedKnowledgePointAdapter;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.bean.StudyReportBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.CustomDialogBuilder;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.SoundPlayer;
import com.teltevex.xunzhitu_stu.utils.TextAnimator;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own clicks, including the buttons of the exit dialog, because the activity is
 * passed as the listener.
 */
public class DoExerciseActivity extends BaseActivity implements View.OnClickListener {

	private ImageView taskIcon;
	private ImageView videoIcon;
	private ImageView backButton;
	private ImageView rotateImage;
	private ImageView resultIcon;
	TextView titleText;
	private TextView progressText;
	private TextView gainText;
	private TextView exerciseScoreText;
	private TextView groupScoreText;
	TextView videoButton;
	TextView analysisButton;
	TextView reloadButton;
	private LinearLayout reportLayout;
	LinearLayout webContainer;
	LinearLayout resultLayout;
	
	private ListView relatedListView;
	StudyReportBean studyReport;
	/**
	 * Replaced by a new instance on each initWebView call, so other code must not keep a reference
	 * to an older one.
	 */
	WebView webView = null;
	private Dialog exitDialog = null;
	/**
	 * Set just before the exit dialog opens and read only when its OK button is pressed.
	 */
	private int exitAction = 0;
	private ModuleData moduleData = null;

	private RotateAnimation rotateAnimation = null;
	private ScaleAnimation scaleAnimation = null;
	private AnimatorSet gainAnimatorSet = null;
	AnimatorSet analysisAnimatorSet = null;
	AnimatorSet videoAnimatorSet = null;
	AnimatorSet reloadAnimatorSet = null;
	private AnimatorSet resultAnimatorSet = null;

	Intent intent;
	String responseJson;
	/**
	 * These three counters are static, so they are shared by every instance of this screen;
	 * loadExerciseData resets only rightCount, while groupPoints and exercisePoints change only
	 * when applyModuleInfo parses them.
	 */
	private static int groupPoints = 0;
	private static int exercisePoints = 0;
	private static int rightCount = 0;
	private String analysisData;
	private int questionShowNo;
	/**
	 * Milliseconds to wait after a right answer before the question-number message goes to
	 * handler.
	 */
	private final int answerDelay = 2000;
	private boolean singleAnswer = false;

	/**
	 * Kept from the last result sound so the back, video and task actions can stop it.
	 */
	private int soundId = 0;

	/**
	 * The handler gets this activity, so any message posted here is handled against this screen's
	 * state.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new DoExerciseMessageHandler(this);

	/**
	 * 初始化界面
	 */
	private void initViews() {

		titleText = (TextView) findViewById(R.id.title);
		reportLayout = (LinearLayout) findViewById(R.id.layout_do_exercise_report);
		videoButton = (TextView) findViewById(R.id.btn_video);
		analysisButton = (TextView) findViewById(R.id.btn_analysis);
		reloadButton = (TextView) findViewById(R.id.btn_do_exercise_reload);
		relatedListView = (ListView) findViewById(R.id.lv_do_exercise_related_knowledge_point);
		relatedListView.setFocusable(false);
		progressText = (TextView) findViewById(R.id.tv_do_exercise_progress);
		progressText.setAlpha(255);
		gainText = (TextView) findViewById(R.id.tv_do_exercise_gain);
		exerciseScoreText = (TextView) findViewById(R.id.tv_do_exercise_exercise_score);
		groupScoreText = (TextView) findViewById(R.id.tv_do_exercise_group_score);
		rotateImage = (ImageView) findViewById(R.id.iv_rotate);
		resultIcon = (ImageView) findViewById(R.id.iv_result);
		resultLayout = (LinearLayout) findViewById(R.id.layout_result);
		videoButton.setOnClickListener(this);
		analysisButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setOnClickListener(this);
		findViewById(R.id.btn_do_exercise_knowledge_point).setOnClickListener(this);
		videoIcon = (ImageView) findViewById(R.id.iv_do_exercise_video);
		videoIcon.setOnClickListener(this);
		taskIcon = (ImageView) findViewById(R.id.iv_do_exercise_task);
		taskIcon.setOnClickListener(this);
		webContainer = (LinearLayout) findViewById(R.id.layout_web_container);
		// The container is emptied before initWebView adds a new WebView, so it holds only one at
		// a time.
		webContainer.removeAllViews();
		relatedListView.setOnItemClickListener(new DoExerciseKnowledgePointItemClickListener(this));

		intent = getIntent();
		// May be null if the caller sent no "MapDetailBean" extra; openVideoPlayer and
		// openMapDetail both check for this.
		moduleData = (ModuleData) intent.getSerializableExtra("MapDetailBean");
		// Must come after webContainer is found, because initWebView adds the new WebView to it.
		initWebView();
	}
	
	/**
	 * 显示退出答题对话框
	 */
	private void showExitDialog(int action) {

		// The dialog is built once and reused for both exit actions; onClick's okBtn and
		// dialog_cancel cases dismiss it.
		if (exitDialog == null) {
			exitDialog = new CustomDialogBuilder(this, this).buildSimpleDialog("确认要退出本次练习吗?");
		}
		// Read by the okBtn case in onClick: 0 returns to the map, any other value opens the
		// video player.
		exitAction = action;
		exitDialog.show();
	}
	
	/**
	 * 加载答题数据
	 * @param context
	 */
	void loadExerciseData(Context context) {
		// The screen is reset to its start state before the network check, so it is cleared even
		// when nothing can be loaded.
		backButton.setClickable(true);
		videoIcon.setVisibility(View.INVISIBLE);
		taskIcon.setVisibility(View.INVISIBLE);
		analysisButton.setVisibility(View.INVISIBLE);
		videoButton.setVisibility(View.INVISIBLE);
		reloadButton.setVisibility(View.INVISIBLE);
		reportLayout.setVisibility(View.GONE);
		rotateImage.clearAnimation();

		// When offline, only a toast is shown: no request is made and rightCount is not reset.
		if (NetworkUtils.isNetworkConnected(context) == false) {
			ToastUtils.showToast(context, this.getResources().getString(R.string.network_unavailable), Toast.LENGTH_SHORT);
			return;
		}
		// 重置答对题数
		rightCount = 0;
		// 开始加载页面
		SharedPreferences preferences = getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
		// A missing userId is sent as an empty string rather than skipped.
		String userId = preferences.getString("userId", "");
		String keyPointCode = intent.getStringExtra("KPId");

		// Without a "KPId" extra, no loading dialog is shown and no request is made.
		if (keyPointCode != null) {
			LoadingDialog.showLoading(context);
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", userId);
			map.put("knowledgePointCode", keyPointCode);
			HttpManager.getInstance().post(ApiUrls.findPracticeQuestionUrl, map, new DoExerciseJsonCallback(this, context));
		}
	}
	

	/**
	 * 发送答题情况
	 * @param context
	 * @param params
	 */
	final void submitAnswer(final Context context, final String params) {
		
		// params is a JSON string with the answer fields; every field is copied into the request
		// map before any UI message is posted.
		final Map<String, String> map = new HashMap<String, String>();
		SharedPreferences preferences = getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
		String userId = preferences.getString("userId", "");
		String knowledgePointCode = intent.getStringExtra("KPId");
		
		map.put("userId", userId);
		map.put("textbookId", intent.getStringExtra("textbookId"));
		map.put("knowledgePointCode", knowledgePointCode);
		// A JSONException on any field skips the remaining fields and messages, but the partly
		// filled map is still uploaded below.
		try {
			JSONObject jsonObject = new JSONObject(params);
			map.put("questionId", jsonObject.getString("questionId"));
			map.put("durationTime", jsonObject.getString("durationTime"));
			map.put("answer", jsonObject.getString("answer"));
			map.put("tipsTime", jsonObject.getString("tipsTime"));
			map.put("wrongOrRight", jsonObject.getString("wrongOrRight"));
			map.put("isLast", jsonObject.getString("isLast"));
			map.put("questionNo", jsonObject.getString("questionNo"));
			map.put("questionTypeAttribute", jsonObject.getString("questionTypeAttribute"));
			map.put("firstAnswerQuestionIsRight", jsonObject.getString("firstAnswerQuestionIsRight"));
			
			questionShowNo = jsonObject.getInt("questionShowNo");
			if (jsonObject.getString("wrongOrRight").equals("right")) {
				//延迟发送题号消息
				handler.sendEmptyMessageDelayed(questionShowNo, answerDelay);
			}
			// Counts only answers right on the first try, so rightCount drives the score; message
			// -1 carries the question number in arg1.
			if (jsonObject.getString("firstAnswerQuestionIsRight").equals("right")) {
				rightCount += 1;
				Message msg = Message.obtain();
				// 首次答对
				msg.what = -1;
				msg.arg1 = questionShowNo;
				handler.sendMessage(msg);
			}
			if (jsonObject.getInt("isLast") == 1) {
				//答题完成时关闭退出对话框
				if (exitDialog != null && exitDialog.isShowing()) {
					exitDialog.dismiss();
				}
				
				// Worked example: groupPoints 10, exercisePoints 2, rightCount 4 sends "18".
				map.put("gainEnergyPoints", String.valueOf(groupPoints + exercisePoints * rightCount));
				String graspCase;
				// Grading bands: 0–2 first-try right answers give "1", 3–4 give "2", and 5 or more
				// give "3"; for example, rightCount 3 gives "2".
				if (rightCount <= 2) {
					graspCase = "1";
				} else if (rightCount <= 4) {
					graspCase = "2";
				} else {
					graspCase = "3";
				}
				map.put("graspCase", graspCase);
				// Kept so the analysis button can pass it to ExerciseAnalysis.
				analysisData = jsonObject.getString("checkPasePageData");
				if (jsonObject.getInt("tipsTime") != 0) {
					//使用答题提示框统计
					MobclickAgent.onEvent(context, "use_tips");
				}
				// 答题完成
				handler.sendEmptyMessage(-2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The upload runs whatever the JSON outcome was; when offline the answer is dropped with a
		// toast, although rightCount may already have grown.
		if (NetworkUtils.isNetworkConnected(context)) {
			HttpManager.getInstance().post(ApiUrls.uploadAnswerUrl, map, new DoExerciseResponseHandler(this, context));
		} else {
			ToastUtils.showToast(context, this.getResources().getString(R.string.network_unavailable), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 展示相关知识点
	 * @param studyReport
	 */
	void showRelatedKnowledge(StudyReportBean studyReport) {
		
		// With an empty list the view stays hidden, as loadStudyReport set it to GONE before the
		// request.
		if (studyReport.getRelatedKP().size() != 0) {
			relatedListView.setVisibility(View.VISIBLE);
			RelatedKnowledgePointAdapter relatedAdapter = new RelatedKnowledgePointAdapter(this);
			relatedAdapter.setData(studyReport.getRelatedKP());
			relatedListView.setAdapter(relatedAdapter);
			NetworkUtils.setListViewHeightBasedOnChildren(relatedListView);
		}
	}
	
	/**
	 * 应用模块信息
	 * @param moduleInfo
	 */
	void applyModuleInfo(String moduleInfo) {
		try {	
			// Stored before parsing, so the raw response is kept even if parsing fails.
			this.responseJson = moduleInfo;
			JSONObject jsonObject = new JSONObject(moduleInfo);
			// If either key is missing, the exception leaves the previous static point values in
			// place.
			groupPoints = jsonObject.getInt("groupPoints");
			exercisePoints = jsonObject.getInt("exercisePoints");
			// Any value other than exactly "NO" shows the icon, and the same holds for hasVideo
			// below.
			if (jsonObject.getString("hasTask").equals("NO")) {
				taskIcon.setVisibility(View.GONE);
			} else {
				taskIcon.setVisibility(View.VISIBLE);
			}
			if (jsonObject.getString("hasVideo").equals("NO")) {
				videoIcon.setVisibility(View.GONE);
			} else {
				videoIcon.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//答题模块统计
		MobclickAgent.onEvent(this, "complete_0");
		// The start runnable goes into the WebView's queue, so it runs after the current UI work;
		// it runs even when parsing failed.
		webView.post(new DoExerciseStartRunnable(this));
	}
	
	/**
	 * 设置控件点击状态
	 * @param enable
	 */
	private void setControlsClickable(boolean enable) {
		backButton.setClickable(enable);
		videoIcon.setClickable(enable);
		taskIcon.setClickable(enable);
		// The touch listener gets the flag, so the WebView's touch handling follows the same
		// enabled state as the three icons.
		webView.setOnTouchListener(new DoExerciseTouchListener(this, enable));
	}
	
	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	final void initWebView() {
		// Any previous WebView is cleared and destroyed before it is dropped, so reloads do not
		// pile up live instances.
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.freeMemory();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}

		// 添加WebView到容器中
		webView = new WebView(getApplicationContext());
		webContainer.addView(webView);
		// The cast only works after addView, because the LinearLayout container is what assigns
		// LinearLayout.LayoutParams to the child.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		webView.setLayoutParams(layoutParams);
		// 设置WebView支持的功能
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webView.clearCache(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存

		webSettings.setAppCacheEnabled(false);// 设置不对WebView开启应用缓存
		webSettings.setUseWideViewPort(true); // 支持viewport
		webSettings.setLoadWithOverviewMode(true); // 适应屏幕
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The page reaches DoExerciseJsBridge through the JavaScript name "userAnswer".
		webView.addJavascriptInterface(new DoExerciseJsBridge(this), "userAnswer");

		webView.setWebViewClient(new DoExerciseWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(AppConstants.assetFilesUrl + "appPracticeTest.html");

		// Re-enables the controls that showCompletionReport disabled, so reloading makes the
		// screen usable again.
		setControlsClickable(true);
	}
	
	/**
	 * 播放答题结果动画
	 * @param resultCode
	 */
	void playResultAnimation(int resultCode) {
		// An unknown code leaves sound index 0 and keeps whatever image resultIcon showed before.
		int resultSoundIndex = 0;
		resultLayout.setVisibility(View.VISIBLE);
		switch(resultCode) {
		case 256: // 答对
			resultIcon.setImageResource(R.drawable.answer_result_correct);
			resultSoundIndex = 5;
			break;
		case 257: // 答错
			resultIcon.setImageResource(R.drawable.answer_result_wrong);
			resultSoundIndex = 6;
			break;
		case 258: // 其他结果
			resultIcon.setImageResource(R.drawable.answer_result_all_wrong);
			resultSoundIndex = 7;
			break;
		}
		// Built once and restarted each time: both axes grow from 0 to 1.4, then settle at 1.3
		// over 2 s, and the listener receives this activity.
		if (resultAnimatorSet == null) {
			ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(resultIcon, "scaleY", 0.0f, 1.4f, 1.3f, 1.3f).setDuration(2000);
			ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(resultIcon, "scaleX", 0.0f, 1.4f, 1.3f, 1.3f).setDuration(2000);
			resultAnimatorSet = new AnimatorSet();
			resultAnimatorSet.play(scaleYAnimator).with(scaleXAnimator);
			resultAnimatorSet.addListener(new DoExerciseHideViewListener(this));
		}
		resultAnimatorSet.start();
		//播放声音
		soundId = SoundPlayer.getInstance(this).playSound(resultSoundIndex);
	}
	
	/**
	 * 获取StudyReport
	 * @param context
	 */
	void loadStudyReport(final Context context) {
		// When offline nothing happens, and the related list keeps its current visibility.
		if (AppUtils.isNetworkAvailable(this)) {
			// 请求数据
			relatedListView.setVisibility(View.GONE);
			Map<String, String> map = new HashMap<String, String>();
			SharedPreferences preferences = getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
			String userId = preferences.getString("userId", "");
			map.put("userId", userId);
			map.put("bookId", intent.getStringExtra("textbookId"));
			map.put("kpCode", intent.getStringExtra("KPId"));
			// The response goes to DoExerciseReportCallback, which is built with this activity and
			// the given context.
			HttpManager.getInstance().post(ApiUrls.videoAndRelationKPointsUrl, map, new DoExerciseReportCallback(this, context));
		}
	}
	
	/**
	 * 跳转到视频播放页面
	 */
	void openVideoPlayer(String kPointCode) {
		Intent videoIntent = new Intent(this, VideoPlayActivity.class);
		videoIntent.putExtra("textbookId", intent.getStringExtra("textbookId"));
		videoIntent.putExtra("KPId", kPointCode);
		videoIntent.putExtra("studyMode", intent.getStringExtra("studyMode"));
		// The module bean is passed on only when this screen received one.
		if (moduleData != null) {
			videoIntent.putExtra("MapDetailBean", moduleData);
		}
		startActivity(videoIntent);
	}
	
	/**
	 * 返回知识点地图
	 */
	private void openMapDetail() {
		// Does nothing when moduleData is null, though callers such as the dialog's OK button
		// still finish the activity.
		if (moduleData != null) {
			Intent mapDetailIntent = new Intent(this, MapModelDetailActivtiy.class);
			mapDetailIntent.putExtra("MapDetailBean", moduleData);
			startActivity(mapDetailIntent);
			//返回动画
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR) {
				overridePendingTransition(R.anim.animation_map_model_translate_in_left, R.anim.translate_out_right);
			}
		}
	}
	
	/**
	 * 处理答题结果
	 * @param results
	 */
	final void handleAnswerResult(String results) {
		try {
			// Reset on every call, and set again only when answerResultCount is exactly 1.
			singleAnswer = false;
			JSONObject jsonObject = new JSONObject(results);
			String result = jsonObject.getString("answerStatus");
			int isLast = jsonObject.getInt("isLast");
			if (jsonObject.getInt("answerResultCount") == 1) {
				singleAnswer = true;
			}
			// Status mapping: "answerRight" sends 256 except on the last question, "answerWrong"
			// sends 257, and any other status sends 258.
			if (result.equals("answerRight")) {
				//最后一题不播放答对动画
				if (isLast != 1) {
					handler.sendEmptyMessage(256);
				}
			} else if (result.equals("answerWrong")) {
				handler.sendEmptyMessage(257);
			} else {
				handler.sendEmptyMessage(258);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 打开练习解析
	 */
	private void openExerciseAnalysis() {
		Intent analysisIntent = new Intent(this, ExerciseAnalysis.class);
		analysisIntent.putExtra("KPName", intent.getStringExtra("KPName"));
		analysisIntent.putExtra("analysis", analysisData);
		startActivity(analysisIntent);
	}
	
	/**
	 * 打开任务清单
	 */
	private void openTaskList() {
		Intent taskListIntent = new Intent(this, TaskListActivity.class);
		taskListIntent.putExtra("KPName", intent.getStringExtra("KPName"));
		taskListIntent.putExtra("KPId", intent.getStringExtra("KPId"));
		startActivity(taskListIntent);
	}
	
	/**
	 * 展示答题报告
	 */
	final void showCompletionReport() {
		// Disables the back, video and task icons and WebView touches while the report is shown.
		setControlsClickable(false);
		//播放音效
		SoundPlayer.getInstance(this).playSound(2);
		reportLayout.setVisibility(View.VISIBLE);
		// The text starts at 0% and counts up to rightCount × 20; for example, 3 first-try right
		// answers end at 60%.
		progressText.setText(0 + "%");
		// Uses the same formula as the "gainEnergyPoints" upload, split into the exercise part and
		// the group part.
		exerciseScoreText.setText((rightCount * exercisePoints) + "个");
		groupScoreText.setText(groupPoints + "个");
		gainText.setText("+" + (rightCount * exercisePoints + groupPoints) + "个");

		// Built once: one full turn from -90° to 270° every 20 s, repeating forever at constant
		// speed.
		if (rotateAnimation == null) {
			rotateAnimation = new RotateAnimation(-90f, 270f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(20000);
			rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
			rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
			rotateAnimation.setInterpolator(new LinearInterpolator());
		}
		
		rotateImage.startAnimation(rotateAnimation);
		
		TextAnimator.animateText(progressText, rightCount * 20, null, "%", 1000);
		
		// All four button animator sets are built once and kept; only gainAnimatorSet starts here,
		// while the others carry listeners that receive this activity, and reloadAnimatorSet has
		// none.
		if (gainAnimatorSet == null) {
			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(gainText, "scaleY", 1.0f, 1.5f, 1.0f).setDuration(1000);
			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(gainText, "scaleX", 1.0f, 1.2f, 1.0f).setDuration(1000);
			gainAnimatorSet = new AnimatorSet();
			gainAnimatorSet.play(objectAnimatorY).with(objectAnimatorX);
			gainAnimatorSet.addListener(new DoExerciseShowViewListener(this));
		}
		if (analysisAnimatorSet == null) {
			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(analysisButton, "scaleY", 1.0f, 1.3f, 1.0f).setDuration(500);
			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(analysisButton, "scaleX", 1.0f, 1.3f, 1.0f).setDuration(500);
			analysisAnimatorSet = new AnimatorSet();
			analysisAnimatorSet.play(objectAnimatorY).with(objectAnimatorX);
			analysisAnimatorSet.addListener(new DoExerciseShowResultListener(this));
		}
		if (videoAnimatorSet == null) {
			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(videoButton, "scaleY", 1.0f, 1.3f, 1.0f).setDuration(500);
			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(videoButton, "scaleX", 1.0f, 1.3f, 1.0f).setDuration(500);
			videoAnimatorSet = new AnimatorSet();
			videoAnimatorSet.play(objectAnimatorY).with(objectAnimatorX);
			videoAnimatorSet.addListener(new DoExerciseAnimationListener(this));
		}
		if (reloadAnimatorSet == null) {
			ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(reloadButton, "scaleY", 1.0f, 1.3f, 1.0f).setDuration(500);
			ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(reloadButton, "scaleX", 1.0f, 1.3f, 1.0f).setDuration(500);
			reloadAnimatorSet = new AnimatorSet();
			reloadAnimatorSet.play(objectAnimatorY).with(objectAnimatorX);
		}
		gainAnimatorSet.start();
	}
	
	@Override
	public void onBackPressed() {
		// During the exercise, back asks for confirmation with action 0; once the report is
		// visible, it opens the map and closes this screen without asking.
		if (reportLayout.getVisibility() != View.VISIBLE) {
			showExitDialog(0);
		} else {
			openMapDetail();
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			//结束结果动画
			if (resultAnimatorSet != null) {
				resultAnimatorSet.end();
			}
			//停止音效
			SoundPlayer.getInstance(this).stopSound(soundId);			
			showExitDialog(0);
			break;
		case R.id.okBtn:
			exitDialog.dismiss();
			if (exitAction == 0) {
				openMapDetail();
			} else {
				openVideoPlayer(intent.getStringExtra("KPId"));
			}
			// Both exit choices finish this screen after starting the next one.
			finish();
			break;
		case R.id.dialog_cancel:
			exitDialog.dismiss();
			break;
		case R.id.btn_do_exercise_knowledge_point:
			openMapDetail();
			finish();
			break;
		case R.id.iv_do_exercise_video:
			//结束结果动画
			if (resultAnimatorSet != null) {
				resultAnimatorSet.end();
			}
			//停止音效
			SoundPlayer.getInstance(this).stopSound(soundId);
			showExitDialog(1);
			break;
		case R.id.btn_do_exercise_reload:
			// Reload blanks the page and empties the container before initWebView destroys the old
			// WebView and builds a fresh one.
			webView.loadUrl("about:blank");
			webContainer.removeAllViews();
			initWebView();
			break;
		case R.id.btn_video:
			openVideoPlayer(intent.getStringExtra("KPId"));
			break;
		case R.id.btn_analysis:
			//答题解析统计
			MobclickAgent.onEvent(this, "analysis");
			openExerciseAnalysis();
			break;
		case R.id.iv_do_exercise_task:
			MobclickAgent.onEvent(this, "taskList_from_exercise");
			//结束结果动画
			if (resultAnimatorSet != null) {
				resultAnimatorSet.end();
			}
			//停止音效
			SoundPlayer.getInstance(this).stopSound(soundId);
			openTaskList();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_do_exercise);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same teardown as initWebView, so the WebView is released when the activity goes
		// away.
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.freeMemory();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		if (rotateAnimation != null) {
	        rotateAnimation.cancel();
	        rotateAnimation = null;
		}
		if (scaleAnimation != null) {
	        scaleAnimation.cancel();
	        scaleAnimation = null;
		}
		if (gainAnimatorSet != null) {
			gainAnimatorSet.cancel();
			gainAnimatorSet = null;
		}
	}
	
	/**
	 * 重新加载
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent replaces the stored one, so later reads of "KPId" and "textbookId" use
		// the new values before the WebView is rebuilt.
		reportLayout.setVisibility(View.GONE);
		this.intent = intent;
		webView.loadUrl("about:blank");
		webContainer.removeAllViews();
		initWebView();
		super.onNewIntent(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Page tracking is keyed by the class's simple name, and onResume uses the same key.
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
