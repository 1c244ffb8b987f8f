/*
 * Receives whether an upload succeeded, as ReportUploader passes it on.
 */
package com.tencent.qqgamemi.srp.util.report;

/**
 * 上报结果回调。
 */
public interface UploadResultCallback {
    void onUploadResult(boolean success);
}
