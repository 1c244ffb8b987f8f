/*
 * HttpClient response interceptor that replaces the entity with a GzipEntity wrapper when the
 * Content-Encoding header lists gzip. Later reads then see the unpacked bytes.
 */
package com.tencent.qqgamemi.srp.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unwraps a gzip-encoded response body, so that parsers read the plain bytes.
 */
class ResponseInterceptor implements HttpResponseInterceptor
{
  final AsyncHttpManager manager;

  ResponseInterceptor(AsyncHttpManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void process(HttpResponse response, HttpContext context)
  {
    HttpEntity entity = response.getEntity();
    // A response with no entity or no Content-Encoding header is left as it is.
    Header encoding = entity == null ? null : entity.getContentEncoding();
    if (encoding == null)
      return;
    // The header may list several codings; the first one named gzip, in any case, wraps the entity
    // once and ends the loop.
    for (HeaderElement element : encoding.getElements()) {
      if (AsyncHttpManager.GZIP_ENCODING.equalsIgnoreCase(element.getName())) {
        response.setEntity(new GzipEntity(entity));
        return;
      }
    }
  }
}
