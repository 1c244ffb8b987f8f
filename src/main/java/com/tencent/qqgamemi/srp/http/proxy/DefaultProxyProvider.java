package com.tencent.qqgamemi.srp.http.proxy;

import com.tencent.qqgamemi.srp.http.NetworkException;
import com.tencent.qqgamemi.srp.http.ResultState;

import org.apache.http.protocol.HttpContext;

/**
 * Direct connections; an attempt that failed with an exception (not with an HTTP status) is tried
 * up to twice more.
 */
public class DefaultProxyProvider implements ProxyProvider
{
  private static final int MAX_RETRIES = 2;

  @Override
  public ProxyConfig getProxyConfig(int retryCount, HttpContext context)
  {
    return null;
  }

  @Override
  public boolean shouldRetry(ResultState state, int retryCount, HttpContext context)
  {
    return retryCount < MAX_RETRIES && state.getError() instanceof NetworkException;
  }
}
