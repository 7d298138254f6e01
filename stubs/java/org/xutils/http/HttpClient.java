/*
 * The project's stand-in for the HTTP part of xUtils3 (what org.xutils.x.http() returns; xUtils3
 * is not served by any registry). Requests run on background threads through HttpURLConnection;
 * callbacks come on the main looper.
 */
package org.xutils.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.xutils.common.Callback;

public final class HttpClient {
    private final ExecutorService executor = Executors.newCachedThreadPool(new DaemonThreads());

    /** Sends the body parameters as a form; onSuccess gets the response body as a String. */
    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.POST, params, callback);
    }

    /** onSuccess gets the body as a String, or the File when params has a save path. */
    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.GET, params, callback);
    }

    public <T> Callback.Cancelable request(HttpMethod method, RequestParams params,
            Callback.CommonCallback<T> callback) {
        HttpTask task = new HttpTask(method, params, callback);
        task.queued();
        executor.execute(task);
        return task;
    }

    /** Request threads do not keep the process alive. */
    static final class DaemonThreads implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "xutils-http");
            thread.setDaemon(true);
            return thread;
        }
    }
}
