package com.tencent.qqgamemi.srp.http;

/**
 * Why a request failed: a code that tells the kind of failure (2 storage, 3 HTTP status, 4
 * exception, 5 content type, 6 no network) and a payload that depends on the kind.
 */
public abstract class ResultError
{
  public final int code;
  public final Object payload;

  public ResultError(int code, Object payload)
  {
    this.code = code;
    this.payload = payload;
  }

  public abstract String describe();

  @Override
  public String toString()
  {
    return describe();
  }
}
