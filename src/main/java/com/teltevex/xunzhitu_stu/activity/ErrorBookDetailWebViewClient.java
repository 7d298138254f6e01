package com.teltevex.xunzhitu_stu.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltevex.xunzhitu_stu.utils.LoadingDialog;

/**
 * Shows the loading dialog for each page start and dismisses it when the page finishes.
 */
class ErrorBookDetailWebViewClient extends WebViewClient {
    final ErrorBookDetilActivity activity;

    ErrorBookDetailWebViewClient(ErrorBookDetilActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    /**
     * Returning true after loading the URL ourselves keeps navigation in this WebView instead of
     * handing it to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        // Paired with showLoading in onPageStarted, so each started page closes its own dialog.
        LoadingDialog.dismissLoading();
        webView.loadUrl(this.url.toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LoadingDialog.showLoading(activity);
    }

    final WebView webView;
    final String url;
}
