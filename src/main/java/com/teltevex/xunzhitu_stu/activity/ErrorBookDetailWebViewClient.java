/*
 * Drives the error-book detail WebView. App pages stay in the view, and other addresses go to
 * another app through ACTION_VIEW. A loading dialog is shown when a page starts and dismissed when
 * it finishes, and then the startAppUrl given to the constructor is loaded into the stored
 * WebView.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;

class ErrorBookDetailWebViewClient extends WebViewClient {
    final ErrorBookDetilActivity activity;

    ErrorBookDetailWebViewClient(ErrorBookDetilActivity activity, WebView webView, String startAppUrl) {
        this.activity = activity;
        this.webView = webView;
        this.startAppUrl = startAppUrl;
    }

    /**
     * The app's own pages stay in this WebView, which exposes the script bridge; any other address
     * is handed to another app, so no foreign page gets the bridge.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(AppConstants.assetFilesUrl)) {
            view.loadUrl(url);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // True is returned on both branches, so the WebView never loads the address by itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        LoadingDialog.dismissLoading();
        webView.loadUrl(this.startAppUrl.toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Paired with dismissLoading in onPageFinished, so the dialog covers each page load.
        LoadingDialog.showLoading(activity);
    }

    final WebView webView;
    final String startAppUrl;
}
