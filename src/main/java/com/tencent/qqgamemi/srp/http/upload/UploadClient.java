/*
 * Sends raw byte arrays as HTTP POST bodies through one lazily created shared client built on
 * AsyncHttpManager. Each upload call builds a PostRequest that carries the caller's callback and
 * the client's shared response parser and proxy provider, then queues it. The base class runs
 * queued requests on the pool from createThreadPool, and onJobFinished runs after each job. A
 * successful job that went through a proxy records that proxy's host and port in
 * NetworkStateCache.
 */
package com.tencent.qqgamemi.srp.http.upload;

import android.content.Context;

import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.http.AsyncHttpManager;
import com.tencent.qqgamemi.srp.http.DefaultResponseHandler;
import com.tencent.qqgamemi.srp.http.RequestCallback;
import com.tencent.qqgamemi.srp.http.RequestResult;
import com.tencent.qqgamemi.srp.http.ResponseParser;
import com.tencent.qqgamemi.srp.http.proxy.DefaultProxyProvider;
import com.tencent.qqgamemi.srp.http.proxy.ProxyConfig;
import com.tencent.qqgamemi.srp.http.proxy.ProxyProvider;
import com.tencent.qqgamemi.srp.http.netstate.NetworkStateCache;
import com.tencent.qqgamemi.srp.http.request.HttpRequest;
import com.tencent.qqgamemi.srp.http.request.PostRequest;
import com.tencent.qqgamemi.srp.util.HttpClientFactory;
import com.tencent.qqgamemi.srp.util.RequestConfig;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 上传客户端
 *
 */
public class UploadClient extends AsyncHttpManager {

    private static final int CORE_POOL_SIZE = 1;
    private static final int MAX_POOL_SIZE = 3;
    /**
     * Fifty seconds, used by the upload overload that takes no timeout.
     */
    private static final long DEFAULT_TIMEOUT_MS = 50 * 1000;
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile UploadClient instance;

    /**
     * Created once in the constructor and shared by every request this client queues.
     */
    private ProxyProvider proxyProvider;
    private ResponseParser responseParser;

    private UploadClient() {
        // Needs SCRPlugin to already hold a context before the first getInstance call.
        super(SCRPlugin.getInstance().getContext());
        proxyProvider = new DefaultProxyProvider();
        responseParser = new DefaultResponseHandler();

    }

    public static UploadClient getInstance() {
        if (instance == null) {
            synchronized ( UploadClient.class ) {
                if (instance == null)
                    instance = new UploadClient();
            }
        }
        return instance;
    }

    public void upload(String url, byte[] data, RequestCallback callback) {
        upload(url, DEFAULT_TIMEOUT_MS, data, callback);
    }

    /**
     * The request is only queued here, so the method returns at once and the outcome reaches
     * callback later from the pool.
     */
    public void upload(String url, long timeout, byte[] data, RequestCallback callback) {

        PostRequest request = new PostRequest();
        request.setBaseUrl(url);
        request.setListener(callback);
        request.setResultProcessor(responseParser);
        request.setProxyProvider(proxyProvider);
        // The whole array becomes the POST body in one piece, so callers split large files into
        // chunks before calling.
        request.setBody(new ByteArrayEntity(data));
        request.setTimeout(timeout);
        enqueueRequest(request);
    }

    @Override
    protected DefaultHttpClient createHttpClient() {
        RequestConfig config = new RequestConfig();
        config.enabled = false;
        return HttpClientFactory.createHttpClient(config);
    }
    
    @Override
	protected void configureClient(DefaultHttpClient client) {
		 if (client != null) {
	            client.getConnectionManager().shutdown();
	        }
	}

    @Override
    protected ThreadPool createThreadPool() {
        // Pool named "upload" with a core size of 1 and a maximum of 3.
        return new ThreadPool("upload", CORE_POOL_SIZE, MAX_POOL_SIZE);
    }

	@Override
	protected void onJobFinished(Context context,ThreadPool.JobContext jc,ProxyConfig pc, HttpRequest req,
			RequestResult result) {
		// Only a successful result over a proxy updates the cache; direct connections (pc null)
		// and failed requests leave it unchanged.
		if(pc != null && result.getState().isSuccess()) {
			NetworkStateCache.getInstance().update(context, pc.host,  pc.port);
		}
		
	}

}
