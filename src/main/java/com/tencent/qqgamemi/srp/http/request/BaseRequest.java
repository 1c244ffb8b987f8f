/*
 * Holds the state shared by the concrete requests: base URL, callback, parser, proxy provider,
 * priority, sequence, timeout, a cancel flag and an attribute map. Subclasses supply the URL, the
 * headers and the HttpUriRequest. Apart from the timeout default, each value here is only stored
 * and returned.
 */
package com.tencent.qqgamemi.srp.http.request;

import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.srp.http.RequestCallback;
import com.tencent.qqgamemi.srp.http.ResponseParser;
import com.tencent.qqgamemi.srp.http.proxy.ProxyProvider;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseRequest
  implements HttpRequest
{
  private static final int DEFAULT_TIMEOUT = 30000;
  private String baseUrl;
  private RequestCallback listener;
  private ResponseParser resultProcessor;
  private ProxyProvider proxyProvider;
  /**
   * Requests run at NORMAL priority unless setPriority is called.
   */
  private ThreadPool.Priority priority = ThreadPool.Priority.NORMAL;
  /**
   * Stays 0 until setSequence is called.
   */
  private int sequence;
  private long timeout;
  private boolean cancelled;
  /**
   * ConcurrentHashMap allows concurrent get and put but rejects null keys and values with
   * NullPointerException, so setAttribute cannot store null.
   */
  private ConcurrentHashMap attributes = new ConcurrentHashMap();

  public void setPriority(ThreadPool.Priority priority)
  {
    this.priority = priority;
  }

  @Override
  public ThreadPool.Priority getPriority()
  {
    return this.priority;
  }

  public void setBaseUrl(String baseUrl)
  {
    this.baseUrl = baseUrl;
  }

  @Override
  public String getBaseUrl()
  {
    return this.baseUrl;
  }

  @Override
  public boolean isCancelled()
  {
    return this.cancelled;
  }

  @Override
  public void cancel()
  {
    // Only sets the flag that isCancelled returns; nothing here interrupts work already in
    // progress.
    this.cancelled = true;
  }

  @Override
  public ResponseParser getResultProcessor()
  {
    return this.resultProcessor;
  }

  public void setResultProcessor(ResponseParser resultProcessor)
  {
    this.resultProcessor = resultProcessor;
  }

  public void setListener(RequestCallback listener)
  {
    this.listener = listener;
  }

  @Override
  public RequestCallback getListener()
  {
    return this.listener;
  }

  public void setProxyProvider(ProxyProvider proxyProvider)
  {
    this.proxyProvider = proxyProvider;
  }

  @Override
  public ProxyProvider getProxyProvider()
  {
    return this.proxyProvider;
  }

  @Override
  public void setSequence(int sequence)
  {
    this.sequence = sequence;
  }

  @Override
  public int getSequence()
  {
    return this.sequence;
  }

  public void setTimeout(long timeout)
  {
    this.timeout = timeout;
  }

  @Override
  public long getTimeout()
  {
    // Zero or a negative value counts as unset, so setTimeout(0), or no call at all, yields 30000.
    return this.timeout > 0L ? this.timeout: DEFAULT_TIMEOUT;
  }

  @Override
  public void setAttribute(String attr, Object val)
  {
    this.attributes.put(attr, val);
  }

  @Override
  public Object getAttribute(String attr)
  {
    return this.attributes.get(attr);
  }
}
