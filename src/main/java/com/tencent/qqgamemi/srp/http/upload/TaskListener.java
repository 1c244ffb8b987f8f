/*
 * Receives an upload item's final result, its status changes, errors with a code and message, and
 * progress as current against maximum.
 */
package com.tencent.qqgamemi.srp.http.upload;

public abstract interface TaskListener {
 public abstract void onResult(UploadItem task, Object result);

 public abstract void onStatus(UploadItem task, int status);

 public abstract void onError(UploadItem task, int code, String msg);

 public abstract void onProgress(UploadItem task, long current, long max);
}
