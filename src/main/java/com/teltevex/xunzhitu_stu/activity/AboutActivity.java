/*
 * Shows one of two web pages, chosen by the integer "title" intent extra. The value 1 loads the
 * about page in a configured WebView and hands the app's version name to a JavaScript setter
 * through AboutWebViewClient. Any other value loads the registration protocol page with default
 * WebView settings. The header back button finishes the screen, and pause and resume report page
 * end and start to analytics under the class's simple name.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.AppUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private String aboutUrl = "http://app.studyhub.example/apk/app/regabout/about.html";
	private String protocolUrl = "http://app.studyhub.example/apk/app/regabout/registrationProtocol.html";

	private WebView webView;

	/**
	 * Applied only on the about path. JavaScript has to be enabled for the setVersionCode call to
	 * run, and the cache is cleared so the page is fetched fresh each time.
	 */
	private void setupWebView(WebView webView, String javascriptVersionCode) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true); // 允许支持javascript脚本
		settings.setPluginState(WebSettings.PluginState.ON);
		webView.clearCache(true); // 清除缓存
		webView.requestFocus();
		settings.setAppCacheEnabled(false); // 设置装载应用的缓存模式
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true); // 缩放至屏幕大小
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
		// The client gets the javascript: string built in onCreate.
		webView.setWebViewClient(new AboutWebViewClient(this, webView,
				javascriptVersionCode));

		webView.loadUrl(aboutUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		TextView headerText = (TextView) findViewById(R.id.header_text);
		findViewById(R.id.header_left_btn).setOnClickListener(this);

		// Callers must supply the extra, because getExtras() returns null for an intent without
		// extras and this call would then throw.
		int which = getIntent().getExtras().getInt("title");

		webView = (WebView) findViewById(R.id.about_mywebview);

		Resources res = getResources();
		if (which == 1) {
			headerText.setText(res.getString(R.string.about_text));
			// Concatenating with "" turns a null name into the text "null" instead of failing.
			String versionCode = "" + AppUtils.getVersionName(this);
			StringBuffer buffer = new StringBuffer();
			buffer.append("javascript:");
			// For version name 2.1 the result is javascript:setVersionCode('2.1').
			buffer.append("setVersionCode('").append(versionCode).append("')");
			setupWebView(webView, buffer.toString());
		} else {
			headerText.setText(res.getString(R.string.regMainRegedit));
			webView.loadUrl(protocolUrl);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
}
