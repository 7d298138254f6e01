/*
 * Shows the analysis for an exercise in a WebView over the local checkTheParsing.html page, with
 * the KPName extra as the title. Page loading is handled by ExerciseAnalysisWebViewClient and
 * closing by ExerciseAnalysisCloseListener, both of which receive this activity.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.view.MyTextView;

public class ExerciseAnalysis extends BaseActivity {
    private ImageView backButton;

    WebView webView;

    /**
     * Replaced at the end of onCreate by the "analysis" extra, or by null if that extra is absent.
     * loadUrl returns before the page loads, so the value is already set when page callbacks run
     * on the UI thread.
     */
    String analysis = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exercise_analysis);
        backButton = (ImageView) findViewById(R.id.backwardLayout);
        // Reuses the layout's back view but shows a close icon.
        backButton.setImageResource(R.drawable.closer);
        backButton.setOnClickListener(new ExerciseAnalysisCloseListener(this));

        MyTextView title = (MyTextView) findViewById(R.id.title);

        title.setText(getIntent().getStringExtra("KPName"), TextView.BufferType.NORMAL);

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.clearCache(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setSupportZoom(true); // 支持页面放大
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new ExerciseAnalysisWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(AppConstants.assetFilesUrl + "checkTheParsing.html");

        analysis = getIntent().getStringExtra("analysis");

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
