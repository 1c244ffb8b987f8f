/*
 * Result error with code 4 wrapping the throwable that RequestJob caught. ResultState.getThrowable
 * unwraps payloads with this code.
 */
package com.tencent.qqgamemi.srp.http;

public class NetworkException extends ResultError
{
  public NetworkException(Throwable throwable)
  {
    super(4, throwable);
  }

  @Override
  public String describe()
  {
    Throwable throwable = (Throwable)this.payload;
    // A null throwable gives an empty message inside the parentheses.
    return "NetworkException occurs (" + (throwable == null ? "" : throwable.getMessage()) + ")";
  }
}
