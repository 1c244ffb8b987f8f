/*
 * Exercises ThreadPool with a single worker thread. One test follows a job's result through its
 * Future and its FutureListener. The other cancels a running job and a job queued behind it, then
 * checks what each one reports.
 */
package com.tencent.component.utils.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadPoolTest {
    private final ThreadPool pool = new ThreadPool("test", 1, 1);

    @Test
    public void resultArrivesThroughFutureAndListener() throws Exception {
        final List<String> seen = new CopyOnWriteArrayList<String>();
        final CountDownLatch done = new CountDownLatch(1);
        Future<String> future = pool.submit(jc -> "ok", new FutureListener<String>() {
            public void onFutureBegin(Future<String> f) {
                seen.add("begin");
            }

            public void onFutureDone(Future<String> f) {
                seen.add("done " + f.get());
                done.countDown();
            }
        }, ThreadPool.Priority.HIGH);
        // get() blocks until the job returns. The listener is awaited separately because
        // onFutureDone may run after get() has returned.
        assertEquals("ok", future.get());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[begin, done ok]", seen.toString());
        assertFalse(future.isCancelled());
    }

    @Test
    public void cancelledJobsReportCancelled() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final List<String> seen = new CopyOnWriteArrayList<String>();
        Future<String> running = pool.submit(jc -> {
            started.countDown();
            // The job polls its own cancel flag, so running.cancel() ends the loop. The job still
            // returns "stopped", and get() yields that value.
            while (!jc.isCancelled()) {
                Thread.yield();
            }
            return "stopped";
        });
        // Queued behind the running job on the single thread: cancelled before it starts, it never runs.
        Future<String> queued = pool.submit(jc -> {
            seen.add("queued job ran");
            return "ran";
        });
        // Set on the running job only. The expected list below shows that it fires once on cancel
        // and that the queued job's body never ran.
        running.setCancelListener(() -> seen.add("cancel listener"));
        assertTrue(started.await(5, TimeUnit.SECONDS));
        queued.cancel();
        running.cancel();
        assertEquals("stopped", running.get());
        // A job cancelled before it starts yields null from get().
        assertNull(queued.get());
        assertTrue(running.isCancelled() && running.isDone() && queued.isCancelled() && queued.isDone());
        assertEquals("[cancel listener]", seen.toString());
    }
}
