/*
 * Mutable response details filled in during parsing. The package-private constructor limits
 * creation to this package.
 */
package com.tencent.qqgamemi.srp.http;

public final class ResponseInfo
{
  public Object payload;
  public String responseUrl;
  public String contentEncoding;
  public String contentType;
  public long contentLength;
  public long receivedLength;
  public boolean fromCache;

  ResponseInfo()
  {
  }
}
