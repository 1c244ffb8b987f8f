/*
 * Events for one request: onQueued and onBegin when the shared job is submitted and started,
 * onSuccess or onFailure when it ends, onCancel when its group is cancelled, and onTimeout from
 * the clock check.
 */
package com.tencent.qqgamemi.srp.http;

import com.tencent.qqgamemi.srp.http.request.HttpRequest;

public abstract interface RequestCallback
{
  public abstract void onBegin(HttpRequest request);

  public abstract void onQueued(HttpRequest request);

  public abstract void onSuccess(HttpRequest request, RequestResult result);

  public abstract void onFailure(HttpRequest request, RequestResult result);

  public abstract void onCancel(HttpRequest request);

  public abstract void onTimeout(HttpRequest request);
}
