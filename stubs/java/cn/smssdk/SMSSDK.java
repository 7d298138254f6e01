// Stands in for the SMS verification code SDK (cn.smssdk.SMSSDK). An outside sign-in service,
// not rebuilt: a plain stand-in that lets the app's code run. It sends no SMS: it makes a random
// 4-digit code per phone, keeps it where a test can read it (lastCode), and checks what is
// submitted against it. Results go to every registered EventHandler on a background thread.
package cn.smssdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SMSSDK {

    public static final int RESULT_COMPLETE = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;

    private static final int RESULT_ERROR = 0;
    /** Failure status: the submitted code is empty. */
    private static final int STATUS_CODE_EMPTY = 466;
    /** Failure status: the submitted code is wrong. */
    private static final int STATUS_CODE_WRONG = 468;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
    private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private static final Random random = new Random();
    private static final ExecutorService callbackThread =
            Executors.newSingleThreadExecutor(new DaemonThreadFactory());

    /** The keys are placeholders in the app; the stand-in needs none. */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** The last code made for this phone number, or null if none was asked for. */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void getVerificationCode(String country, String phone) {
        codes.put(phone, String.format("%04d", random.nextInt(10000)));
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code == null || code.isEmpty()) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, failure(STATUS_CODE_EMPTY));
        } else if (code.equals(codes.get(phone))) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, failure(STATUS_CODE_WRONG));
        }
    }

    private static Throwable failure(int status) {
        try {
            return new Throwable(new JSONObject().put("status", status).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            callbackThread.execute(new EventTask(handler, event, result, data));
        }
    }

    private static class EventTask implements Runnable {
        private final EventHandler handler;
        private final int event;
        private final int result;
        private final Object data;

        EventTask(EventHandler handler, int event, int result, Object data) {
            this.handler = handler;
            this.event = event;
            this.result = result;
            this.data = data;
        }

        @Override
        public void run() {
            handler.afterEvent(event, result, data);
        }
    }

    private static class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "SMSSDK-callbacks");
            thread.setDaemon(true);
            return thread;
        }
    }
}
