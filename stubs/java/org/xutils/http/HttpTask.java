/*
 * The project's stand-in for one xUtils3 request (xUtils3 is not served by any registry): runs on
 * a background thread through HttpURLConnection and hands each result to the main looper.
 */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.net.ssl.HttpsURLConnection;

import org.xutils.common.Callback;

/**
 * Runs one request on a pool thread and posts each callback to the main looper through one
 * Handler, so they arrive in the order they were posted. WAITING, STARTED and LOADING are dropped
 * unless the callback is a ProgressCallback. After STARTED and execute come exactly one of
 * CANCELLED, ERROR or SUCCESS, then FINISHED. cancel only sets a flag, which is checked between
 * chunk reads and again after execute, so a request that has already finished still reports
 * CANCELLED.
 */
final class HttpTask implements Runnable, Callback.Cancelable {
    static final int WAITING = 0;
    static final int STARTED = 1;
    static final int LOADING = 2;
    static final int SUCCESS = 3;
    static final int ERROR = 4;
    static final int CANCELLED = 5;
    static final int FINISHED = 6;

    private final HttpMethod method;
    private final RequestParams params;
    private final Callback.CommonCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    HttpTask(HttpMethod method, RequestParams params, Callback.CommonCallback callback) {
        this.method = method;
        this.params = params;
        this.callback = callback;
    }

    /** The request is read per chunk; the read under way ends before the task stops. */
    @Override
    public void cancel() {
        cancelled = true;
    }

    void queued() {
        deliver(WAITING, null, 0, 0);
    }

    @Override
    public void run() {
        Object result = null;
        Exception error = null;
        if (!cancelled) {
            deliver(STARTED, null, 0, 0);
            try {
                result = execute();
            } catch (Exception e) {
                error = e;
            }
        }
        if (cancelled) {
            deliver(CANCELLED, new Callback.CancelledException("cancelled"), 0, 0);
        } else if (error != null) {
            deliver(ERROR, error, 0, 0);
        } else {
            deliver(SUCCESS, result, 0, 0);
        }
        deliver(FINISHED, null, 0, 0);
    }

    private Object execute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(params.uri).openConnection();
        try {
            if (conn instanceof HttpsURLConnection && params.sslSocketFactory != null) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(params.sslSocketFactory);
            }
            conn.setConnectTimeout(params.connectTimeout);
            conn.setUseCaches(params.cacheMaxAge > 0);
            conn.setRequestMethod(method.name());
            File file = params.saveFilePath == null ? null : new File(params.saveFilePath);
            // a download goes to a temporary file beside the target; only that unfinished file is resumed
            File temp = file == null ? null : new File(file.getPath() + ".tmp");
            long existing = temp != null && params.autoResume ? temp.length() : 0;
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            if (method == HttpMethod.POST) {
                byte[] body = formBody().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                // xUtils3 reports a status of 300 or above as an org.xutils.ex.HttpException that
                // carries the code; this stub throws a plain IOException, with the code only in
                // its message.
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            try {
                if (file == null) {
                    return readText(in, charset(conn.getContentType()));
                }
                // 206 answers the Range request; a 200 sends the whole file again.
                boolean append = existing > 0 && code == HttpURLConnection.HTTP_PARTIAL;
                return download(in, temp, file, append ? existing : 0, conn.getContentLengthLong());
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private String formBody() throws IOException {
        StringBuilder body = new StringBuilder();
        for (String[] param : params.bodyParams) {
            if (param[1] == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(param[1], "UTF-8"));
        }
        return body.toString();
    }

    private String readText(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while (!cancelled && (n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), charset);
    }

    /**
     * Writes into temp, appending when start is above 0, and moves it onto file once it is complete,
     * replacing an older file; an unfinished temp stays for a later resume.
     */
    private File download(InputStream in, File temp, File file, long start, long length) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long total = length < 0 ? -1 : start + length;
        long current = start;
        OutputStream out = new FileOutputStream(temp, start > 0);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                deliver(LOADING, null, total, current);
            }
        } finally {
            out.close();
        }
        if (!cancelled) {
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String value = part.trim();
                if (value.regionMatches(true, 0, "charset=", 0, 8)) {
                    return value.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    private void deliver(int what, Object value, long total, long current) {
        if (what <= LOADING && !(callback instanceof Callback.ProgressCallback)) {
            return;
        }
        handler.post(new Delivery(callback, what, value, total, current));
    }

    /** One callback call, run on the main looper. */
    static final class Delivery implements Runnable {
        private final Callback.CommonCallback callback;
        private final int what;
        private final Object value;
        private final long total;
        private final long current;

        Delivery(Callback.CommonCallback callback, int what, Object value, long total, long current) {
            this.callback = callback;
            this.what = what;
            this.value = value;
            this.total = total;
            this.current = current;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            switch (what) {
                case WAITING:
                    ((Callback.ProgressCallback) callback).onWaiting();
                    break;
                case STARTED:
                    ((Callback.ProgressCallback) callback).onStarted();
                    break;
                case LOADING:
                    ((Callback.ProgressCallback) callback).onLoading(total, current, true);
                    break;
                case SUCCESS:
                    callback.onSuccess(value);
                    break;
                case ERROR:
                    callback.onError((Throwable) value, false);
                    break;
                case CANCELLED:
                    callback.onCancelled((Callback.CancelledException) value);
                    break;
                default:
                    callback.onFinished();
                    break;
            }
        }
    }
}
