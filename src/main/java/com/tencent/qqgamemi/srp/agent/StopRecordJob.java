/*
 * Thread-pool job that stops a RecordTask off the calling thread. It cancels the space-check clock
 * before calling the agent's stopRecord, ignores that call's boolean result and returns null.
 */
package com.tencent.qqgamemi.srp.agent;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;

/**
 * 停止录制任务。
 *
 */
class StopRecordJob implements ThreadPool.Job {
    
    final RecordTask task;
    
    StopRecordJob(RecordTask task) {
        this.task = task;
    }

    @Override
    public Object run(ThreadPool.JobContext jc) {
        return stop(jc);
    }
    
    public Void stop(ThreadPool.JobContext jc) {
        LogUtil.d("RecordAgentTask", "stop timer");
        task.cancelTimer();
        LogUtil.d("RecordAgentTask", "stop timer OK.");
        task.agent.stopRecord();
        return null;
    }
    
}
