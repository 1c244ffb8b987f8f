/*
 * Result error with code 3 whose payload is the HTTP status code, or HTTP_ERROR_CODE when
 * RequestJob got no response at all.
 */
package com.tencent.qqgamemi.srp.http;

public class HttpStatusException extends ResultError
{
  public static final int HTTP_ERROR_CODE = -10900;

  public HttpStatusException(int httpStatus)
  {
    super(3, Integer.valueOf(httpStatus));
  }

  @Override
  public String describe()
  {
    return "Http request failed (" + this.payload + ")";
  }
}
