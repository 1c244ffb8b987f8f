/*
 * Wraps the caller's StartCallback. On success it marks the task RECORDING and starts its
 * space-check clock. On failure it marks START_FAILED, cancels the clock and files a failure
 * report, then passes the result to a non-null caller callback.
 */
package com.tencent.qqgamemi.srp.agent;

import com.tencent.component.utils.log.LogUtil;

/**
 * 任务启动结果回调。
 * 
 */
class StartResultCallback implements StartCallback {
    final RecordTask task;
    final StartCallback callback;
    
    StartResultCallback(RecordTask task, StartCallback callback) {
        this.task = task;
        this.callback = callback;
    }
    @Override
    public void onStartResult(boolean success) {
        if (success) {
            task.status = RecordTask.TaskStatus.RECORDING;
            task.startTimer();
        } else {
            task.status = RecordTask.TaskStatus.START_FAILED;
            task.cancelTimer();
            LogUtil.e("RecordAgentTask", "start record failed !");
            task.logInfo("start record failed ");
        }
        if (callback != null) {
            callback.onStartResult(success);
        }
    }
}
