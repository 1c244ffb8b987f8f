/*
 * Tracks whether a result succeeded, failed or was cancelled, starting as failed, along with the
 * last error and the HTTP status code. setError always moves the state back to failed, and
 * getError returns the error only while the state is failed.
 */
package com.tencent.qqgamemi.srp.http;

public final class ResultState
{
  private static final int STATE_SUCCESS = 1;
  private static final int STATE_FAILED = 2;
  private static final int STATE_CANCELLED = 3;
  private int state = STATE_FAILED;
  private ResultError error;
  public int statusCode;

  final void markSuccess() {
    this.state = STATE_SUCCESS;
  }

  public boolean isSuccess()
  {
    return this.state == STATE_SUCCESS;
  }

  public final void setError(ResultError error) {
    this.state = STATE_FAILED;
    this.error = error;
  }

  public boolean isFailed() {
    return this.state == STATE_FAILED;
  }

  public ResultError getError() {
    return isFailed() ? this.error : null;
  }

  public Throwable getThrowable() {
    ResultError resultError = getError();
    // Only code 4, used by NetworkException, carries a Throwable payload.
    return (resultError != null) && (resultError.code == 4) ? (Throwable)resultError.payload : null;
  }

  final void markCancelled() {
    this.state = STATE_CANCELLED;
  }

  /**
   * RequestFutureListener checks this to skip notifying listeners.
   */
  final boolean isCancelled() {
    return this.state == STATE_CANCELLED;
  }
}
