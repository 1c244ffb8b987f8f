/*
 * Supplied with each request: createResult makes the result for RequestJob, and parseResponse
 * fills it from a 200 or 206 response, returning true on success.
 */
package com.tencent.qqgamemi.srp.http;

import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.srp.http.request.HttpRequest;

import org.apache.http.HttpResponse;

public abstract interface ResponseParser
{
  public abstract RequestResult createResult(String url);

  public abstract boolean parseResponse(HttpResponse response, RequestResult result, HttpRequest request, ThreadPool.JobContext jc);
}
