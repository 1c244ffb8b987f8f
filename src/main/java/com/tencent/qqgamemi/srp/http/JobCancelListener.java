/*
 * Routes a pool future's cancellation back to AsyncHttpManager.cancelJob, so the job's URL group
 * is marked cancelled and its live listeners hear onCancel.
 */
package com.tencent.qqgamemi.srp.http;

import com.tencent.component.utils.thread.Future;

class JobCancelListener
  implements Future.CancelListener
{
  final AsyncHttpManager manager;
  final RequestJob job;

  JobCancelListener(AsyncHttpManager manager, RequestJob job)
  {
    this.manager = manager;
    this.job = job;
  }

  public void onCancel()
  {
    this.manager.cancelJob(this.job);
  }
}
