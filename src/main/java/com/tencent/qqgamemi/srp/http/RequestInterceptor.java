package com.tencent.qqgamemi.srp.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks the server for a gzip-compressed body on every request of the manager's clients.
 */
class RequestInterceptor implements HttpRequestInterceptor
{
  final AsyncHttpManager manager;

  RequestInterceptor(AsyncHttpManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void process(HttpRequest request, HttpContext context)
  {
    if (!request.containsHeader(AsyncHttpManager.ACCEPT_ENCODING_HEADER))
      request.addHeader(AsyncHttpManager.ACCEPT_ENCODING_HEADER, AsyncHttpManager.GZIP_ENCODING);
  }
}
