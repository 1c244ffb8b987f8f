/*
 * On a failed upload, sets the saved report time back to the time before this upload, so the new
 * time is not kept; a successful upload leaves the new time in place.
 */
package com.tencent.qqgamemi.srp.agent;

import com.tencent.qqgamemi.srp.util.report.UploadResultCallback;

/**
 * 上报结果回调
 * 
 *
 */
class ReportUploadCallback implements UploadResultCallback {
    final RecordStatistics stats;
    final long reportTime;

    ReportUploadCallback(RecordStatistics stats, long reportTime) {
        this.stats = stats;
        this.reportTime = reportTime;
    }

    @Override
    public void onUploadResult(boolean success) {
        if (!success) { // 上报失败
            stats.saveLastReportTime(reportTime);
        }
    }

}
