package com.tencent.qqgamemi.srp.http.proxy;

import com.tencent.qqgamemi.srp.http.ResultState;

import org.apache.http.protocol.HttpContext;

/**
 * Chooses the proxy for each attempt of a request and decides whether a failed attempt is tried
 * again.
 */
public interface ProxyProvider
{
  /**
   * A null config means a direct connection.
   */
  ProxyConfig getProxyConfig(int retryCount, HttpContext context);

  boolean shouldRetry(ResultState state, int retryCount, HttpContext context);
}
