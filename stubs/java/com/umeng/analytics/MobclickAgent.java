// Stands in for Umeng analytics (com.umeng.analytics.MobclickAgent). A plain stand-in: it sends
// nothing, it only keeps the pages and events it is given so that a test can read them. The
// short names a/b are the ones the app's code calls, next to the long ones.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    /** Page names given to onPageStart / a(String), in call order. */
    public static final List<String> startedPages = Collections.synchronizedList(new ArrayList<String>());
    /** Page names given to onPageEnd / b(String), in call order. */
    public static final List<String> endedPages = Collections.synchronizedList(new ArrayList<String>());
    /** Event ids given to onEvent / a(Context, String), in call order. */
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
    public static void a(boolean enabled) {
    }

    /** Called in BaseActivity.onPause: the session pauses; nothing is sent. */
    public static void a(Context context) {
    }

    /** Called in BaseActivity.onResume: the session resumes; nothing is sent. */
    public static void b(Context context) {
    }

    /** Page start under the short name. */
    public static void a(String page) {
        onPageStart(page);
    }

    /** Page end under the short name. */
    public static void b(String page) {
        onPageEnd(page);
    }

    /** Event under the short name. */
    public static void a(Context context, String eventId) {
        onEvent(context, eventId);
    }
}
