/*
 * Wraps a gzip-encoded entity so readers get decompressed bytes. The length is reported as unknown
 * (-1), because the wrapped entity's length is the compressed size.
 */
package com.tencent.qqgamemi.srp.http;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipEntity extends HttpEntityWrapper
{
  public GzipEntity(HttpEntity entity)
  {
    super(entity);
  }

  @Override
  public InputStream getContent() {
    try {
      return new GZIPInputStream(this.wrappedEntity.getContent());
    } catch (Throwable throwable) {
      // rethrow lets an exception thrown by getContent escape this override, which declares no
      // checked exceptions.
      throw rethrow(throwable); } 
  }

  @Override
  public long getContentLength()
  {
    return -1L;
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T
  {
    throw (T) e;
  }
}
