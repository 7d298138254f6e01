package com.teltevex.xunzhitu_stu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaskListWebViewClient extends WebViewClient {

    final TaskListActivity activity;

    TaskListWebViewClient(TaskListActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Runs after every page load. taskListData is inserted unquoted into the script, so it
        // must be a valid JavaScript literal.
        activity.webView.loadUrl("javascript:startApp(" + activity.taskListData + ")");
    }

    /**
     * Keeps every navigation inside this WebView.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
