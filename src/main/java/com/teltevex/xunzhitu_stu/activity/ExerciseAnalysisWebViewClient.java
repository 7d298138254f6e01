/*
 * Keeps links inside the analysis WebView, and after each page finishes it calls the page's
 * startApp with the activity's analysis text inserted unquoted as the argument.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExerciseAnalysisWebViewClient extends WebViewClient {
    final ExerciseAnalysis activity;

    ExerciseAnalysisWebViewClient(ExerciseAnalysis activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the link as handled, and loading it here keeps navigation in this
        // view.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("javascript:").append("startApp(")
                .append(activity.analysis).append(")");
        activity.webView.loadUrl(stringBuffer.toString());
    }
}
