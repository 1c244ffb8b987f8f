/*
 * Pool-side listener for one RequestJob. When the job begins, it sends onBegin to the URL group.
 * When the job is done, it drops the future and, unless the future or the result was cancelled,
 * removes the whole group from requestsByUrl, runs onRequestComplete, and delivers the shared
 * result to each live request as a success or a failure.
 */
package com.tencent.qqgamemi.srp.http;

import com.tencent.component.utils.thread.Future;
import com.tencent.component.utils.thread.FutureListener;

import java.util.ArrayList;
import java.util.Collection;

class RequestFutureListener
  implements FutureListener<RequestResult>
{
  final RequestJob job;
  final AsyncHttpManager manager;

  RequestFutureListener(AsyncHttpManager manager, RequestJob job)
  {
    this.manager = manager;
    this.job = job;
  }

  public void onFutureBegin(Future<RequestResult> future) {
    String url = this.job.request.getUrl();
    this.manager.notifyBegin(url);
  }

  public void onFutureDone(Future<RequestResult> future) {
    String url = this.job.request.getUrl();
    synchronized (this.manager.futuresByUrl) {
      this.manager.futuresByUrl.remove(url);
    }
    RequestResult result = future.get();

    // A null result counts as a failure, not as a cancellation.
    if (((result == null) || (!result.getState().isCancelled())) && (!future.isCancelled())) {
      Collection requests = new ArrayList();
      // Removing the key here lets the next request for this URL start a new job.
      this.manager.getRequests(url, true, requests);

      this.manager.onRequestComplete(requests, this.job.request, result);

      if ((result != null) && (result.getState().isSuccess()))
        this.manager.notifySuccess(requests, result);
      else
        this.manager.notifyFailure(requests, result);
    }
  }
}
