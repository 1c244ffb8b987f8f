/*
 * Code 2 error whose payload is a fixed message returned by describe.
 */
package com.tencent.qqgamemi.srp.http;

public class StorageException extends ResultError
{
  public StorageException()
  {
    super(2, "storage is not enough!");
  }

  @Override
  public String describe()
  {
    return (String)this.payload;
  }
}
