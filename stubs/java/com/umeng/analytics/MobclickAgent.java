// Stands in for Umeng analytics (com.umeng.analytics.MobclickAgent). A plain stand-in: it sends
// nothing, it only keeps the pages and events it is given so that a test can read them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    /** Page names given to onPageStart, in call order. */
    public static final List<String> startedPages = Collections.synchronizedList(new ArrayList<String>());
    /** Page names given to onPageEnd, in call order. */
    public static final List<String> endedPages = Collections.synchronizedList(new ArrayList<String>());
    /** Event ids given to onEvent, in call order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onPageStart(String page) {
        startedPages.add(page);
    }

    public static void onPageEnd(String page) {
        endedPages.add(page);
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    /** Called where activity duration tracking is switched; nothing is tracked here. */
    public static void openActivityDurationTrack(boolean enabled) {
    }

    /** Called in BaseActivity.onPause: the session pauses; nothing is sent. */
    public static void onPause(Context context) {
    }

    /** Called in BaseActivity.onResume: the session resumes; nothing is sent. */
    public static void onResume(Context context) {
    }
}
