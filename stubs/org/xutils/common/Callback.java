// A small replacement for the xUtils library's callback types (org.xutils.common.Callback), written for this app.
package org.xutils.common;

/**
 * Namespace for the callback interfaces used by HTTP requests and image loads.
 */
public interface Callback {

    /** Result callbacks; all are delivered on the main thread. */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /** @param isOnCallback true when the error was thrown by this callback's own onSuccess */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        /** Always called last, after success, error or cancellation. */
        void onFinished();
    }

    /** A {@link CommonCallback} that is also told about queueing, start and transfer progress. */
    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    /** Handle to a running request. */
    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    /** Passed to onCancelled when a request was cancelled. */
    class CancelledException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
