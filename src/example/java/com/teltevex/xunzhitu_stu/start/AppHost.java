package com.teltevex.xunzhitu_stu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.GuidanceActivity;
import com.teltevex.xunzhitu_stu.activity.LoginActivity;
import com.teltevex.xunzhitu_stu.utils.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/**
 * Plays Android's part for the app under Robolectric, its host here: starts the replacement server
 * and points the app at it, starts the launcher activity, builds and runs every activity the app
 * starts, hands results back to the caller, and finishes what the app finishes.
 */
public class AppHost {
    private static final int RESUMED = 0;
    private static final int PAUSED = 1;
    private static final int STOPPED = 2;
    private static final int DESTROYED = 3;
    /** how long the app must stay quiet to count as settled, in rounds of the main looper */
    private static final int QUIET_ROUNDS = 12;
    private static final long TIMEOUT_MILLIS = 20000;

    public final ReplacementServer server;
    /** the live activities, the top one last */
    private final List<Screen> stack = new ArrayList<Screen>();
    /** intents for other apps (camera, album, crop, installer), for a test to answer */
    public final List<Started> external = new ArrayList<Started>();

    /** an activity the host runs, and who asked for its result */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity caller;
        final int requestCode;
        /** RESUMED, PAUSED, STOPPED or DESTROYED */
        int state;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** an intent the app started for another app */
    public static class Started {
        public final Intent intent;
        public final Activity caller;
        public final int requestCode;

        Started(Intent intent, Activity caller, int requestCode) {
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /** told of each screen the host has built and laid out */
    public interface ScreenListener {
        void shown(Activity activity);
    }

    public ScreenListener screenListener;

    private AppHost(ReplacementServer server) {
        this.server = server;
    }

    /** Starts the replacement server on a free loopback port and points the app at it. */
    public static AppHost start() {
        // Robolectric keeps the app's static fields from test to test; a started process has this one on
        AppConstants.debugEnabled = true;
        // a device has its external storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReplacementServer server = ReplacementServer.start();
        server.pointApp();
        return new AppHost(server);
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            close(stack.get(i));
        }
        stack.clear();
        server.stop();
    }

    /** Starts the launcher activity, as Android does when the user taps the app, and settles. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), GuidanceActivity.class.getName());
        open(intent, null, -1);
        return settle();
    }

    /** Drags on past the last guide page, as a user leaves the first-launch guide, and settles. */
    public Activity skipGuide() {
        if (top() instanceof GuidanceActivity) {
            ViewPager pager = (ViewPager) top().findViewById(R.id.pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            settle();
            pager.beginFakeDrag();
            pager.fakeDragBy(-pager.getWidth() / 3f);
            pager.endFakeDrag();
        }
        return settle();
    }

    /** From the launcher through the login screen with a name and a password, until the app settles. */
    public Activity loginWithPassword(String name, String password) {
        launch();
        skipGuide();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top() instanceof LoginActivity;
            }
        });
        type(R.id.et_name, name);
        type(R.id.et_pwd, password);
        return click(R.id.btn_login);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public Activity click(int viewId) {
        top().findViewById(viewId).performClick();
        return settle();
    }

    public void type(int viewId, String text) {
        ((TextView) top().findViewById(viewId)).setText(text);
        settle();
    }

    public static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Answers the last intent the app started for another app, as that app would. */
    public Activity answerExternal(int resultCode, Intent data) {
        Started started = external.remove(external.size() - 1);
        shadowOf(started.caller).receiveResult(started.intent, resultCode, data);
        return settle();
    }

    /** Runs the app until it is quiet: no new activity, nothing finishing, for a while. */
    public Activity settle() {
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        int quiet = 0;
        while (quiet < QUIET_ROUNDS && System.currentTimeMillis() < deadline) {
            quiet = step() || busy() ? 0 : quiet + 1;
        }
        return top();
    }

    /** Runs the app until the condition holds; fails after a while. */
    public Activity waitUntil(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("the app did not get there; on top: " + top());
                }
                step();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return settle();
    }

    /** whether a background thread is working for the app: a request, its server, a task */
    private static boolean busy() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.teltevex.") || name.startsWith("org.xutils.")
                        || name.startsWith("cn.smssdk.") || name.startsWith("stubserver.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** One round: the main looper runs what is due (the clock moves on), background work gets time. */
    private boolean step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        // one list of the app's starts, whichever activity or context made them; each is taken once
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            Activity caller = liveTop();
            if (isOurs(next.intent)) {
                open(next.intent, caller, next.requestCode);
            } else {
                external.add(new Started(next.intent, caller, next.requestCode));
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (screen.controller.get().isFinishing()) {
                finish(screen);
                changed = true;
            }
        }
        return changed;
    }

    private static boolean isOurs(Intent intent) {
        return intent.getComponent() != null
                && RuntimeEnvironment.getApplication().getPackageName().equals(intent.getComponent().getPackageName());
    }

    private Activity liveTop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).controller.get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return top();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.state == RESUMED) {
            below.controller.pause();
            below.state = PAUSED;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Screen(controller, intent, caller, requestCode));
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        if (screenListener != null) {
            screenListener.shown(controller.get());
        }
        if (below != null && below.state == PAUSED && !below.controller.get().isFinishing()) {
            below.controller.stop();
            below.state = STOPPED;
        }
    }

    private void finish(Screen screen) {
        boolean wasTop = stack.get(stack.size() - 1) == screen;
        stack.remove(screen);
        Activity activity = screen.controller.get();
        Screen back = wasTop && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
        // as Android: the caller restarts and starts, gets the result, then resumes
        if (back != null && back.state == STOPPED) {
            back.controller.restart();
        }
        if (screen.caller != null && screen.requestCode >= 0 && !screen.caller.isDestroyed()) {
            shadowOf(screen.caller).receiveResult(screen.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        if (back != null && back.state != RESUMED && !back.controller.get().isFinishing()) {
            back.controller.resume();
            back.state = RESUMED;
        }
        close(screen);
    }

    private static void close(Screen screen) {
        if (screen.state == RESUMED) {
            screen.controller.pause();
        }
        if (screen.state <= PAUSED) {
            screen.controller.stop();
        }
        if (screen.state != DESTROYED) {
            screen.controller.destroy();
            screen.state = DESTROYED;
        }
    }
}
