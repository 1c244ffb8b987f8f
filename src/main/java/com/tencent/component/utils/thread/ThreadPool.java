/*
 * Runs Job callbacks on a ThreadPoolExecutor whose queue orders waiting work by priority and then
 * by submission order. submit wraps each job in a Worker, which is the queued Runnable, the Future
 * returned to the caller and the JobContext passed into the job, all at once. Cancellation, result
 * and completion state therefore live in one object. A lazily built shared instance backs
 * getInstance and runOnNonUIThread. Cancellation is cooperative: cancel only sets a flag and fires
 * a listener, and a running job sees it only by polling isCancelled.
 */
package com.tencent.component.utils.thread;

import android.os.Looper;

import com.tencent.component.utils.log.LogUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadPool {

    private static final String TAG = "ThreadPool";
    /**
     * Shared by every pool in the process, so ids grow across pools; within one queue they break
     * priority ties in submission order.
     */
    static final AtomicLong sTaskIdGenerator = new AtomicLong(0L);
    final private Executor mExecutor;

    /**
     * Work run on a pool thread.
     */
    public interface Job<T> {
        T run(JobContext jc);
    }

    /**
     * What a running job can ask of its pool.
     */
    public interface JobContext {
        boolean isCancelled();

        void setMode(int mode);
    }
    /**
     * Instantiates a new thread pool.
     *
     * @param name     the name
     * @param coreSize the core size
     * @param maxSize  the max size
     */
    public ThreadPool(String name, int coreSize, int maxSize) {
        // Clamps the sizes: (name, 0, 0) becomes core 1 and max 1, and (name, 4, 2) becomes core 4
        // and max 4.
        if (coreSize <= 0) {
            coreSize = 1;
        }
        if (maxSize <= coreSize) {
            maxSize = coreSize;
        }
        // The priority queue has no bound, so ThreadPoolExecutor queues extra work instead of
        // starting threads beyond coreSize; any threads above core would end after 10 idle
        // seconds.
        mExecutor = new ThreadPoolExecutor(coreSize, maxSize, 10, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new NamedThreadFactory(name));
    }
    /**
     * Instantiates a new thread pool.
     */
    public ThreadPool() {
        this("thread-pool", 4, 8);
    }
    /**
     * Submit.
     *
     * @param job       the job
     * @param listener  the listener, may be null
     * @param priority  the priority
     */
    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener, Priority priority) {
        // The Worker itself is returned as the Future; execute may hand it straight to a new
        // thread or place it in the priority queue.
        Worker<T> task = new Worker<T>(job, listener, priority);
        mExecutor.execute(task);
        return task;
    }
    /**
     * Submit with normal priority.
     *
     * @param job       the job
     */
    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null, Priority.NORMAL);
    }
    /**
     * Gets the shared thread pool.
     *
     * @return the shared thread pool
     */
    static public ThreadPool getInstance() {
        return ThreadPoolHolder.INSTANCE;
    }

    public static void runOnNonUIThread(final Runnable runnable) {
        // On the main thread the runnable moves to the shared pool at NORMAL priority and this
        // returns at once; on any other thread it runs synchronously here.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ThreadPool.getInstance().submit(new Job<Object>() {
                @Override
                public Object run(JobContext jc) {
                    runnable.run();
                    return null;
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Holder idiom: the shared pool is built on the first getInstance call, and class
     * initialization runs that construction once.
     */
    private static class ThreadPoolHolder {
        static final ThreadPool INSTANCE = new ThreadPool();
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger();
        private final String mName;

        NamedThreadFactory(String name) {
            mName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named name-1, name-2 and so on; as daemon threads they do not keep the
            // process alive at exit.
            Thread thread = new Thread(r, mName + "-" + mCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }

    /**
     * A submitted job: queued by priority (then by submission order), run once, and its own
     * Future and JobContext.
     */
    private static class Worker<T> implements Runnable, Future<T>, JobContext, Comparable<Worker<?>> {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        private final int mPriority;
        private final long mId = sTaskIdGenerator.getAndIncrement();
        /**
         * Volatile so a job polling isCancelled on a pool thread sees a cancel made on another
         * thread without taking the lock.
         */
        private volatile boolean mIsCancelled;
        private CancelListener mCancelListener;
        private boolean mIsDone;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener, Priority priority) {
            mJob = job;
            mListener = listener;
            mPriority = priority.priorityInt;
        }

        @Override
        public void run() {
            T result = null;
            // A job cancelled before it starts is skipped and onFutureBegin is not called, but it
            // is still marked done with a null result, and onFutureDone still fires.
            if (!mIsCancelled) {
                if (mListener != null) {
                    mListener.onFutureBegin(this);
                }
                try {
                    result = mJob.run(this);
                } catch (Throwable t) {
                    LogUtil.w(TAG, "job failed", t);
                }
            }
            // The result and done flag are published under the lock that waitDone waits on, and
            // notifyAll wakes every blocked get; the listener is called only after the lock is
            // released.
            synchronized (this) {
                mResult = result;
                mIsDone = true;
                notifyAll();
            }
            if (mListener != null) {
                mListener.onFutureDone(this);
            }
        }

        @Override
        public void cancel() {
            CancelListener listener;
            synchronized (this) {
                // Only the first cancel sets the flag and notifies; a listener set after that is
                // never called for this cancel. The listener runs outside the lock.
                if (mIsCancelled) {
                    return;
                }
                mIsCancelled = true;
                listener = mCancelListener;
            }
            if (listener != null) {
                listener.onCancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return mIsCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mIsDone;
        }

        @Override
        public synchronized T get() {
            waitDone();
            return mResult;
        }

        @Override
        public synchronized void waitDone() {
            // Loops to ride out spurious wakeups; an interrupt is logged and waiting resumes, so
            // get blocks until run has finished.
            while (!mIsDone) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    LogUtil.w(TAG, "interrupted while waiting", e);
                }
            }
        }

        @Override
        public synchronized void setCancelListener(CancelListener listener) {
            mCancelListener = listener;
        }

        @Override
        public void setMode(int mode) {
            // A job names the resource it waits on (2: network); this pool keeps no per-mode limits.
        }

        @Override
        public int compareTo(Worker<?> other) {
            // Higher priority first; equal priorities in submission order.
            if (mPriority != other.mPriority) {
                // Subtraction puts higher values first: this HIGH (3) against other LOW (1) gives
                // 1 - 3 = -2, so HIGH sorts ahead.
                return other.mPriority - mPriority;
            }
            return mId < other.mId ? -1 : (mId == other.mId ? 0 : 1);
        }
    }

    /**
     * The priorityInt values set run order in Worker.compareTo: HIGH 3 runs before NORMAL 2, which
     * runs before LOW 1.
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
