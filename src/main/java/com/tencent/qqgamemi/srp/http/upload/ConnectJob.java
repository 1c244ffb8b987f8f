/*
 * Thread-pool job whose only work is to call connect on its UploadController, returning null as
 * the job result.
 */
package com.tencent.qqgamemi.srp.http.upload;

import com.tencent.component.utils.thread.ThreadPool;

class ConnectJob implements ThreadPool.Job {
    final UploadController owner;

    ConnectJob(UploadController uploadController) {
        owner = uploadController;
    }

    @Override
    public Object run(ThreadPool.JobContext jc) {
        owner.connect();
        return null;
    }
}
