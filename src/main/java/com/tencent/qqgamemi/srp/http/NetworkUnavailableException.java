/*
 * Code 6 error with a fixed message; AsyncHttpManager keeps one shared instance.
 */
package com.tencent.qqgamemi.srp.http;

public class NetworkUnavailableException extends ResultError
{
  public NetworkUnavailableException()
  {
    super(6, "Network unavailable!");
  }

  @Override
  public String describe()
  {
    return (String)this.payload;
  }
}
