/*
 * Exposes two methods to the page's JavaScript, each forwarding the string it receives to
 * DoExerciseActivity.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.webkit.JavascriptInterface;

public class DoExerciseJsBridge {

    final DoExerciseActivity activity;

    public DoExerciseJsBridge(DoExerciseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void uploadAnswer(String data) {
        activity.submitAnswer(activity, data);
    }

    @JavascriptInterface
    public void uploadAnswerStatus(String data) {
        activity.handleAnswerResult(data);
    }
}
