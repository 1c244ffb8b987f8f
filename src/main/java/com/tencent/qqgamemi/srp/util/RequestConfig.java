package com.tencent.qqgamemi.srp.util;

/**
 * Settings for HttpClientFactory; enabled says whether they apply at all.
 */
public class RequestConfig
{
  public boolean enabled;
  public int connectTimeoutMs = 20000;
  public int socketTimeoutMs = 50000;
}
