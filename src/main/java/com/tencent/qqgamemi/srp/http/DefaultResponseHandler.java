/*
 * Turns an HTTP response into a RequestResult. parseResponse copies the content length, type and
 * encoding into the result data, asks the optional ResponseFilter whether to accept the response,
 * and then buffers the whole body through readEntity. One filter set by setFilter applies to every
 * later parse on this handler, and with no filter every response is accepted.
 */
package com.tencent.qqgamemi.srp.http;

import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.srp.http.request.HttpRequest;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;

public class DefaultResponseHandler
  implements ResponseParser
{
  private static final int BUFFER_SIZE = 4096;
  private ResponseFilter filter;

  @Override
  public boolean parseResponse(HttpResponse response, RequestResult result, HttpRequest req, ThreadPool.JobContext jc)
  {
    HttpEntity entity = response.getEntity();
    long length = entity.getContentLength();
    Header[] headers;
    // An entity length of -1 means unknown, so the first Content-Length header is used; with no
    // such header, -1 is stored.
    if (length == -1L)
    {
      headers = response.getHeaders("Content-Length");
      if ((headers != null) && (headers.length > 0))
        length = Long.valueOf(headers[0].getValue()).longValue();
    }
    result.getData().contentLength = length;
    Header contentType = entity.getContentType();
    if (contentType != null)
      result.getData().contentType = contentType.getValue();
    Header encoding = entity.getContentEncoding();
    if (encoding != null)
      result.getData().contentEncoding = encoding.getValue();
    // A rejected response only records a ContentTypeException in the state; the body is still read
    // and the method still returns true.
    if (!(isAccepted(result, response)))
      result.getState().setError(new ContentTypeException(result.getData().contentType));
    byte[] payload = readEntity(entity);
    result.getData().payload = payload;
    // A missing entity or stream gives a null payload and a received length of 0.
    result.getData().receivedLength = (payload == null ? 0 : payload.length);
    return true;
  }

  byte[] readEntity(HttpEntity entity)
  {
    try
    {
      byte[] bytes = null;
      if (entity != null)
      {
        InputStream stream = entity.getContent();
        if (stream != null)
        {
          long length = entity.getContentLength();
          // Lengths above Integer.MAX_VALUE are refused before the int cast, which would otherwise
          // wrap to a wrong capacity.
          if (length > Integer.MAX_VALUE)
            throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
          int capacity = (int)length;
          // An unknown (negative) length starts the buffer at 4096 bytes; the buffer grows as
          // needed, so the length only sizes the first allocation.
          if (length < 0L)
            capacity = 4096;
          ByteArrayBuffer buffer = new ByteArrayBuffer(capacity);
          try
          {
            byte[] tmp = new byte[BUFFER_SIZE];
            while (true)
            {
              int l = stream.read(tmp);
              if (l == -1)
                break;
              buffer.append(tmp, 0, l);
            }
          }
          finally
          {
            stream.close();
          }
          bytes = buffer.toByteArray();
        }
      }
      return bytes;
    }
    catch (IOException e)
    {
      // the I/O error is passed on unchanged to the caller
      throw DefaultResponseHandler.<RuntimeException>sneakyThrow(e);
    }
  }

  private boolean isAccepted(RequestResult result, HttpResponse response)
  {
    boolean isAccept;
    if (this.filter != null)
      isAccept = this.filter.check(result, response);
    else
      isAccept = true;
    return isAccept;
  }

  @Override
  public RequestResult createResult(String url)
  {
    return new RequestResult(url);
  }

  public void setFilter(ResponseFilter filter)
  {
    this.filter = filter;
  }

  /**
   * T is inferred as RuntimeException at the call site, so the compiler accepts it; the erased
   * cast leaves the original checked Throwable to be thrown as is, and nothing is ever returned.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
