/*
 * The project's stand-in for xUtils3's org.xutils.common.Callback and its nested types (xUtils3
 * is not served by any registry). Written from the app's HttpCallback, CallbackAdapter and
 * update.DownloadCallback. Every method is called on the main looper.
 */
package org.xutils.common;

public interface Callback {

    interface CommonCallback<ResultType> {
        void onSuccess(ResultType result);

        /** isOnCallback is always false here: the error came from the request, not a callback. */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        /** Comes last, after whichever of the three above. */
        void onFinished();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        /** The request is queued. */
        void onWaiting();

        /** The request has left the queue. */
        void onStarted();

        /** total is -1 when the server gives no length. */
        void onLoading(long total, long current, boolean isDownloading);
    }

    interface Cancelable {
        /** Stops the request; its callback gets onCancelled unless it has already been answered. */
        void cancel();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
