/*
 * Calls the page's startApp function, placing the activity's responseJson unquoted into a
 * javascript: URL so the page reads it as a literal.
 */
package com.teltevex.xunzhitu_stu.activity;

class DoExerciseStartRunnable implements Runnable {
    final DoExerciseActivity activity;

    DoExerciseStartRunnable(DoExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(new StringBuffer("javascript:").append("startApp(")
                .append(activity.responseJson).append(")").toString());
    }
}
