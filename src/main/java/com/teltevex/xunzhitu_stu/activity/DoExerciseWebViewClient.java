/*
 * Keeps links under AppConstants.assetFilesUrl inside the exercise web view and hands any other
 * URL to the system with an ACTION_VIEW intent. Returning true tells the WebView the URL is
 * handled either way. Each finished page load asks DoExerciseActivity to load the exercise data.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltevex.xunzhitu_stu.utils.AppConstants;

class DoExerciseWebViewClient extends WebViewClient {
    DoExerciseWebViewClient(DoExerciseActivity activity) {
        this.activity = activity;
    }

    private final DoExerciseActivity activity;

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(AppConstants.assetFilesUrl)) {
            view.loadUrl(url);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadExerciseData(activity);
    }
}
