package com.tencent.component.utils;

import android.content.Context;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * Builds the HTTP requests of the plug-in's HTTP stack.
 */
public class HttpUtil
{
  /**
   * How a request may reach the server: through a proxy at all, and through the APN's proxy.
   */
  public static class RequestOptions
  {
    public boolean allowProxy;
    public boolean apnProxy;
  }

  public static HttpUriRequest createHttpGet(Context context, String url, RequestOptions options)
  {
    HttpGet get = new HttpGet(url);
    applyProxy(context, get, options);
    return get;
  }

  public static HttpUriRequest createHttpPost(Context context, String url, HttpEntity entity, RequestOptions options)
  {
    HttpPost post = new HttpPost(url);
    post.setEntity(entity);
    applyProxy(context, post, options);
    return post;
  }

  /**
   * With both flags set, the request goes through the system's (APN) proxy when one is set.
   */
  @SuppressWarnings("deprecation")
  private static void applyProxy(Context context, HttpUriRequest request, RequestOptions options)
  {
    if (options == null || !options.allowProxy || !options.apnProxy)
      return;
    String host = System.getProperty("http.proxyHost");
    if (host == null || host.length() == 0)
      return;
    int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
    request.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
  }
}
