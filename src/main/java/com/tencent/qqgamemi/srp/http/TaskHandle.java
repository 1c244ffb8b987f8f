/*
 * Wraps a thread-pool Future so callers can cancel, poll, wait for and fetch the RequestResult of
 * a submitted request.
 */
package com.tencent.qqgamemi.srp.http;

import com.tencent.component.utils.thread.Future;

public class TaskHandle
{
  private Future future;

  public TaskHandle(Future future)
  {
    this.future = future;
  }

  public void cancel()
  {
    this.future.cancel();
  }

  public boolean isCancelled()
  {
    return this.future.isCancelled();
  }

  public boolean isDone()
  {
    return this.future.isDone();
  }

  public RequestResult getResult()
  {
    // The cast assumes the future produced a RequestResult.
    return (RequestResult)this.future.get();
  }

  public void waitUntilDone()
  {
    this.future.waitDone();
  }
}
