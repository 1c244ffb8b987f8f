/*
 * BaseRequest implements the shared part of this contract, and GetRequest and PostRequest add
 * getUrl, getHeaders and createRequest.
 */
package com.tencent.qqgamemi.srp.http.request;

import android.content.Context;

import com.tencent.component.net.http.FluentCaseInsensitiveStringsMap;
import com.tencent.component.utils.HttpUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.srp.http.RequestCallback;
import com.tencent.qqgamemi.srp.http.ResponseParser;
import com.tencent.qqgamemi.srp.http.proxy.ProxyProvider;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Describes one HTTP call: how to build it, its sequence number and timeout, and the parser,
 * callback and proxy provider around it.
 */
public abstract interface HttpRequest 
{
	String getBaseUrl();
	
	HttpUriRequest createRequest(Context context,
	        HttpUtil.RequestOptions requestOptions);

	int getSequence();
	
	void setSequence(int sequence);
	
	long getTimeout();
	
	/**
	 * GetRequest returns its full query URL here, while PostRequest returns its sequence number as
	 * text.
	 */
	String getUrl();
	
    /**
     * Both GetRequest and PostRequest return null here.
     */
    FluentCaseInsensitiveStringsMap getHeaders();
    
    void cancel();
    
    boolean isCancelled();
    
    Object getAttribute(String attr);
    
    void setAttribute(String attr, Object value);
    
	RequestCallback getListener();
	
	ResponseParser getResultProcessor();
	
	ProxyProvider getProxyProvider();
	
	ThreadPool.Priority getPriority();
}
