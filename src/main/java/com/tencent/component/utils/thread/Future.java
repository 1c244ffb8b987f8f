package com.tencent.component.utils.thread;

/**
 * Handle of a job submitted to a {@link ThreadPool}.
 */
public interface Future<T> {

    /**
     * Marks the job cancelled (a running job sees it through {@link ThreadPool.JobContext#isCancelled()})
     * and calls the cancel listener once.
     */
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /**
     * Waits until the job is done and returns its result (null for a cancelled or failed job).
     */
    T get();

    void waitDone();

    void setCancelListener(CancelListener listener);

    interface CancelListener {
        void onCancel();
    }
}
