package com.tencent.qqgamemi.srp.http;

import com.tencent.qqgamemi.srp.http.request.HttpRequest;

/**
 * Callbacks for one request. onQueued, onBegin, onSuccess and onFailure reach every live request
 * on the shared url, and onTimeout reaches cancelled ones too.
 */
public abstract interface RequestCallback
{
  public abstract void onBegin(HttpRequest paramHttpRequest);

  public abstract void onQueued(HttpRequest paramHttpRequest);

  public abstract void onSuccess(HttpRequest paramHttpRequest, RequestResult paramRequestResult);

  public abstract void onFailure(HttpRequest paramHttpRequest, RequestResult paramRequestResult);

  public abstract void onCancel(HttpRequest paramHttpRequest);

  public abstract void onTimeout(HttpRequest paramHttpRequest);
}
