package com.teltevex.xunzhitu_stu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DoExerciseWebViewClient extends WebViewClient {
    DoExerciseWebViewClient(DoExerciseActivity activity) {
        this.activity = activity;
    }

    private final DoExerciseActivity activity;

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadExerciseData(activity);
    }
}
