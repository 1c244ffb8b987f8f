/*
 * Outcome of one URL job, shared by every request in its group: the state, progress times and
 * response details. A ResponseParser creates it with a non-empty URL.
 */
package com.tencent.qqgamemi.srp.http;

import android.text.TextUtils;

import com.tencent.qqgamemi.srp.util.Preconditions;

public class RequestResult
{
  private final String url;
  private final ResultState state;
  private final TimeRange progress;
  private final ResponseInfo data;

  protected RequestResult(String url)
  {
    this.state = new ResultState();
    this.progress = new TimeRange();
    this.data = new ResponseInfo();

    // A null or empty url is rejected after the member objects are built.
    Preconditions.checkArgument(!TextUtils.isEmpty(url));

    this.url = url;
  }

  final String getUrl() {
    return this.url;
  }

  public ResultState getState() {
    return this.state;
  }

  public TimeRange getProgress() {
    return this.progress;
  }

  public ResponseInfo getData() {
    return this.data;
  }
}
