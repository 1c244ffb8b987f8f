package com.tencent.component.utils.thread;

/**
 * Told on the pool thread when a job starts running and when it is done (cancelled ones included).
 */
public interface FutureListener<T> {

    void onFutureBegin(Future<T> future);

    void onFutureDone(Future<T> future);
}
