package com.tencent.qqgamemi.srp.http.proxy;

/**
 * The proxy an attempt goes through.
 */
public class ProxyConfig
{
  public boolean allowProxy;
  public boolean apnProxy;
  public String host;
  public int port;
}
