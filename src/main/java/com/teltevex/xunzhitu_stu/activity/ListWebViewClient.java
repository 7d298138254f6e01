/*
 * WebViewClient for the wrong-question list. URLs under assetFilesUrl load in the same WebView;
 * any other URL goes to another app through an ACTION_VIEW intent. The loading dialog is shown
 * when a page starts and dismissed when it finishes.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;

/**
 * Keeps the wrong-question list page in its WebView and shows the loading dialog while it loads.
 */
class ListWebViewClient extends WebViewClient {
    final ErrorBookWebActivity activity;

    ListWebViewClient(ErrorBookWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(AppConstants.assetFilesUrl)) {
            view.loadUrl(url);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // Returning true on both branches means the WebView never loads a link by itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LoadingDialog.showLoading(activity);
    }
}
