/*
 * Told whether the file content finished uploading, and then whether the report succeeded.
 */
package com.tencent.qqgamemi.srp.http.upload;

public abstract interface UploadListener {
    public abstract void onContentUploaded(boolean success);

    public abstract void onReportFinished(boolean success);
}
