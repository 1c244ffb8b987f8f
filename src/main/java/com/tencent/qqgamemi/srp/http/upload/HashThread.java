/*
 * Worker thread that computes the MD5 of the task's file, stores it on the task, and then sends
 * the upload report.
 */
package com.tencent.qqgamemi.srp.http.upload;

import com.tencent.qqgamemi.srp.util.HashUtil;

import java.io.File;

class HashThread extends Thread {
    final ContentUploader uploader;

    HashThread(ContentUploader contentUploader) {
        uploader = contentUploader;
    }

    @Override
    public void run() {
        uploader.task.fileMd5 = HashUtil.md5File(new File(uploader.task.filePath));
        uploader.reportUploadStart();
    }
}
