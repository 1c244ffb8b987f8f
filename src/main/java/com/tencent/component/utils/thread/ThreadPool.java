package com.tencent.component.utils.thread;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadPool {

    public static final ThreadPoolFactory DEFAULT_POOL = new DefaultThreadPool();
    static final AtomicLong sTaskIdGenerator = new AtomicLong(0L);
    final private Executor mExecutor;
    PriorityQueueHolder mHighPriorityQueue = new PriorityQueueHolder(2);
    PriorityQueueHolder mLowPriorityQueue = new PriorityQueueHolder(2);
    /**
     * Instantiates a new thread pool.
     *
     * @param name     the name
     * @param coreSize the core size
     * @param maxSize  the max size
     */
    public ThreadPool(String name, int coreSize, int maxSize) {
        // At least one core thread; for example (0, 0) becomes (1, 1) and (4, 2) becomes (4, 4).
        if (coreSize <= 0) {
            coreSize = 1;
        }
        if (maxSize <= coreSize) {
            maxSize = coreSize;
        }
        // The priority queue is unbounded, so offers never fail and ThreadPoolExecutor starts no
        // threads beyond coreSize; queued tasks must be Comparable for PriorityBlockingQueue to
        // order them.
        mExecutor = new ThreadPoolExecutor(coreSize, maxSize, 10, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new NamedThreadFactory(name, 10));
    }
    /**
     * Instantiates a new thread pool.
     */
    public ThreadPool() {
        // Defaults: 4 core threads, up to 8 in total.
        this("thread-pool", 4, 8);
    }
    /**
     * Submit.
     *
     * @param params    the params
     * @param callback  the callback
     * @param priority  the priority
     */
    public ThreadPoolTask submit(TaskParams params, TaskCallback callback, Priority priority) {
        TaskRunnable task = createTask(params, callback, priority);
        mExecutor.execute(task);
        return task;
    }
    /**
     * Submit.
     *
     * @param params    the params
     * @param priority  the priority
     */
    public ThreadPoolTask submit(TaskParams params, Priority priority) {
        return submit(params, null, priority);
    }
    /**
     * Submit with normal priority.
     *
     * @param params    the params
     */
    public ThreadPoolTask submit(TaskParams params) {
        return submit(params, null, Priority.NORMAL);
    }
    private TaskRunnable createTask(TaskParams params, TaskCallback callback, Priority priority) {
        PriorityTask task = null;
        // Only HIGH passes true as the last flag; LOW, NORMAL and any other value pass false and
        // differ only in priorityInt.
        switch (priority) {
            case LOW:
                task = new PriorityTask(this, params, callback, priority.priorityInt, false);
                break;
            case NORMAL:
                task = new PriorityTask(this, params, callback, priority.priorityInt, false);
                break;
            case HIGH:
                task = new PriorityTask(this, params, callback, priority.priorityInt, true);
                break;
            default:
                task = new PriorityTask(this, params, callback, priority.priorityInt, false);
                break;
        }
        return task;
    }
    /**
     * Gets the shared thread pool.
     *
     * @return the shared thread pool
     */
    static public ThreadPool getInstance() {
        return ThreadPoolHolder.INSTANCE;
    }

    public static void runInBackground(final Runnable runnable) {
        // On the main thread the work is handed to the shared pool; on any other thread it runs
        // synchronously on the caller.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ThreadPool.getInstance().submit(new MainThreadRunnable(runnable));
        } else {
            runnable.run();
        }
    }

    /**
     * Numeric values are 1, 2 and 3 for LOW, NORMAL and HIGH.
     */
    public enum Priority {
        /**
         * 优先级数值
         */
        LOW(1),
        /**
         * 优先级数值
         */
        NORMAL(2),
        /**
         * 优先级数值
         */
        HIGH(3);

        /**
         * 优先级数值
         */
        int priorityInt;

        Priority(int pri) {
            priorityInt = pri;
        }

    }
}
