/*
 * Hands the title and data to SRPMailLogSender.mailLog and passes its true or false result on to
 * the callback.
 */
package com.tencent.qqgamemi.srp.util.report;

import com.tencent.qqgamemi.srp.util.mail.SRPMailLogSender;

/**
 * 上报录制问题：以邮件发送标题、内容和日志。
 */
public class ReportUploader {

    public static void upload(String title, String data, final UploadResultCallback callback) {
        SRPMailLogSender.mailLog(title, data, new SRPMailLogSender.OnMailLogListener() {
            @Override
            public void onMailLogResult(boolean result) {
                // The callback is optional; when it is null the result is dropped.
                if (callback != null) {
                    callback.onUploadResult(result);
                }
            }
        });
    }
}
