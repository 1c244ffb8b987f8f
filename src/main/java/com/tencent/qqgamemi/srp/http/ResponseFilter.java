/*
 * Declares the acceptance check; DefaultResponseHandler records a ContentTypeException when it
 * returns false.
 */
package com.tencent.qqgamemi.srp.http;

import org.apache.http.HttpResponse;

public interface ResponseFilter
{
  public abstract boolean check(RequestResult result, HttpResponse response);
}
