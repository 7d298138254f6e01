/*
 * Shows the task list for one knowledge point by loading a local HTML page from the asset base URL
 * into a WebView. It also requests the task data from the server, using the code passed in the
 * intent extra KPId. The reply goes to a callback object handed this activity, and page events go
 * to a web-view client built the same way.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.view.MyTextView;

import java.util.HashMap;
import java.util.Map;

public class TaskListActivity extends BaseActivity implements View.OnClickListener{

	WebView webView;
	String taskListData = "";
	
	private void loadTaskList(Context context){
		// Without a network the method returns silently, with no loading dialog, no request and no
		// message.
		if (AppUtils.isNetworkAvailable(this) == false) {
			return;
		}
		LoadingDialog.showLoading(context);
		Map<String,String> params = new HashMap<String, String>();
		params.put("knowledgePointCode",getIntent().getStringExtra("KPId"));
		HttpManager.getInstance().post(ApiUrls.taskListUrl, params, new TaskListLoadCallback(this,context));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The title bar has to be removed before setContentView, because window features are fixed
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_task_list);
		
		findViewById(R.id.back_btn).setOnClickListener(this);
		((MyTextView)findViewById(R.id.tasklist_knowbase_title)).setText(getIntent().getStringExtra("KPName"), TextView.BufferType.NORMAL);
		
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// The cache is cleared and the app cache turned off so the page is loaded afresh on each
		// visit.
		webView.clearCache(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new TaskListWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(AppConstants.assetFilesUrl+"taskList.html");
		
		// The request starts right after the page load begins, so the two run side by side.
		loadTaskList(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}
	
	@Override 
    public void onPause() { 
        super.onPause(); 
        MobclickAgent.onPageEnd(this.getClass().getSimpleName()); 
    } 
    
    @Override
    public void onResume() { 
        super.onResume(); 
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
	
}
