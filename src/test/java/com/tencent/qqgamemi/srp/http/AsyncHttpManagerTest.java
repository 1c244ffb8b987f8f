/*
 * Checks that cancelling a queued GET to a local socket that never replies calls the listener's
 * onCancel exactly once. The manager is built with its own one-thread pool and a plain client.
 */
package com.tencent.qqgamemi.srp.http;

import static org.junit.Assert.assertEquals;

import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.srp.http.proxy.DefaultProxyProvider;
import com.tencent.qqgamemi.srp.http.request.GetRequest;
import com.tencent.qqgamemi.srp.http.request.HttpRequest;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests on a manager of its own, to a server that takes the connection and never answers. */
@RunWith(RobolectricTestRunner.class)
public class AsyncHttpManagerTest {
    /**
     * The anonymous subclass supplies a plain DefaultHttpClient with no extra configuration and a
     * one-thread pool in place of whatever the manager would build itself.
     */
    private final AsyncHttpManager manager = new AsyncHttpManager(RuntimeEnvironment.getApplication()) {
        protected DefaultHttpClient createHttpClient() { return new DefaultHttpClient(); }
        protected ThreadPool createThreadPool() { return new ThreadPool("http-test", 1, 1); }
        protected void configureClient(DefaultHttpClient client) { }
    };

    @Test
    public void cancelledRequestHearsOnCancelOnce() throws Exception {
        final AtomicInteger cancels = new AtomicInteger();
        // Port 0 lets the system pick a free port. Since accept() is never called, the connection
        // waits in the backlog of 1 and no response is ever sent.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            GetRequest request = new GetRequest();
            request.setBaseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/v/1.mp4");
            request.setResultProcessor(new DefaultResponseHandler());
            request.setProxyProvider(new DefaultProxyProvider());
            request.setListener(new RequestCallback() {
                public void onBegin(HttpRequest r) { }
                public void onQueued(HttpRequest r) { }
                public void onSuccess(HttpRequest r, RequestResult result) { }
                public void onFailure(HttpRequest r, RequestResult result) { }
                public void onCancel(HttpRequest r) { cancels.incrementAndGet(); }
                public void onTimeout(HttpRequest r) { }
            });
            manager.enqueueRequest(request);
            // Cancelling right after enqueueing may catch the request either still queued or
            // already connecting, and in both cases the count must end at one.
            manager.cancelRequest(request);
        }
        // The count is read right after the socket closes, with no wait, so the single onCancel
        // must already have run by this point.
        assertEquals(1, cancels.get());
    }
}
