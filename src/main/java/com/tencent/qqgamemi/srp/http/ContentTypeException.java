/*
 * Result error with code 5 whose payload is the content type string it was given.
 */
package com.tencent.qqgamemi.srp.http;

public class ContentTypeException extends ResultError
{
  public ContentTypeException(String contentType)
  {
    super(5, contentType);
  }

  @Override
  public String describe()
  {
    return "ContentType invalid (" + this.payload + ")";
  }
}
