package com.tencent.qqgamemi.srp.util;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Builds the plug-in's HTTP clients, with the timeouts of the config (the defaults when it is null
 * or not enabled).
 */
@SuppressWarnings("deprecation")
public class HttpClientFactory
{
  public static DefaultHttpClient createHttpClient(RequestConfig config)
  {
    if (config == null || !config.enabled)
      config = new RequestConfig();
    DefaultHttpClient client = new DefaultHttpClient();
    HttpParams params = client.getParams();
    HttpConnectionParams.setConnectionTimeout(params, config.connectTimeoutMs);
    HttpConnectionParams.setSoTimeout(params, config.socketTimeoutMs);
    return client;
  }
}
