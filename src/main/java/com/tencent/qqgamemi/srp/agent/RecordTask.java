/*
 * Represents one recording session driven through a RecordAgent. start names the output file from
 * the current time and game package, sets PREPARING and asks the agent to record.
 * StartResultCallback then moves the task to RECORDING and starts a one-second space-check clock,
 * or marks it START_FAILED. The RecordCallback passed to the agent forwards results and encode
 * progress to the listener, deletes the file on failure and sets FINISH. stop acts only in
 * RECORDING, handing StopRecordJob to the thread pool to cancel the clock and stop the agent.
 */
package com.tencent.qqgamemi.srp.agent;

import android.util.Log;

import com.tencent.component.plugin.PluginInfo;
import com.tencent.component.utils.clock.SimpleClock;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.agent.sdk.SdkRecordAgent;
import com.tencent.qqgamemi.srp.util.SysUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录像任务，表明一次录像行为。
 *
 */
public class RecordTask {
    private final static int CLOCK_INTERVAL_MS = 1000;
    
    private final static String TAG = "RecordAgentTask";
    
    /**
     * Produces a 14-digit timestamp from year down to second, used as the start of each output
     * file name.
     */
    private static SimpleDateFormat FILE_TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    
    enum TaskStatus {
        INIT,       //初始状态
        PREPARING,  //准备录制
        RECORDING,  //录制中
        START_FAILED,//录制启动失败
        FINISH      //录制完成
    };
    
    /**
     * Volatile because callbacks from the agent and the start callback update it while isBusy and
     * stop read it.
     */
    volatile TaskStatus status = TaskStatus.INIT;
    
    RecordAgent agent;
    
    String outputPath;
    
    /** 上层监听器 */
    RecordTaskListener listener;
    
    /**
     * Each space notification is sent at most once per task. These flags are never reset, and a
     * new task starts with both false.
     */
    private volatile boolean lowSpaceNotified;
    
    private volatile boolean criticalSpaceNotified;
    
    
    public RecordTask(RecordAgent agent) {
        this.agent = agent;
    }
    
    /**
     * INIT, START_FAILED and FINISH count as not busy.
     */
    public boolean isBusy() {
        return (status == TaskStatus.PREPARING || status == TaskStatus.RECORDING);
    }
    
    /**
     * 启动录像。
     * @param callback
     */
    public void start(final StartCallback callback) {
        String dateTime = FILE_TIME_FORMAT.format(new Date(System.currentTimeMillis()));
        QMiApi qmiApi = QMiApi.getInstance(SCRPlugin.getInstance().getContext());
        // The path takes the form recordDir/<timestamp>-<package>.mp4, for example
        // <timestamp>-com.example.game.mp4.
        String fileName = dateTime + "-" + qmiApi.getCurrentPackageName();
        outputPath = SrpSettings.getInstance().getRecordDir() + "/" + fileName + ".mp4";
        // Set before asking the agent to record, so isBusy is already true while the start is
        // pending.
        status = TaskStatus.PREPARING;
        agent.startRecording(outputPath, new StartResultCallback(this, callback), new RecordCallback() {
            @Override
            public void onRecordResult(int result) {
                LogUtil.i(TAG, "onRecordResult(result:"+ result +")");
                // The listener is read once into a local so a concurrent setListener cannot change
                // it between the null check and the call.
                RecordTaskListener temp = listener;
                // Result 0 means the recording was saved. Any other value is treated as a failure
                // and passed to the listener as the result code.
                if (result == 0) {
                    if (temp != null) {
                        temp.onRecordSaved(outputPath);
                    }
                } else {//录制失败
                    logInfo("record result is failed.");
                    if (temp != null) {
                        temp.onRecordFailed(result);
                    }
                    // Errors from deleting the partial file are ignored. The clock is cancelled
                    // here only on failure, and on success StopRecordJob cancels it.
                    try {
                        new File(outputPath).delete();
                    } catch(Exception e){}
                    cancelTimer();
                }
                // Set to FINISH for both outcomes, after the listener has been notified.
                status = TaskStatus.FINISH;
            }
            
            @Override
            public void onCodecProgress(float progress) {
                RecordTaskListener temp = listener;
                if (temp != null) {
                    temp.onEncodeProgress(progress);
                }
                LogUtil.i(TAG, "onCodecProgress(progress:"+ progress +")");
            }
        });
    }
    
    /**
     * Builds a diagnostic string and sends it through RecordStatistics.onRecordFailed, which also
     * increments the recording-failure count. The mode is sdkRecord only for an SdkRecordAgent,
     * and the engine type is appended only when the plugin platform version is 9 or higher.
     */
    void logInfo(String errorInfo) {
        String mode = "rootRecord";
        if (agent instanceof SdkRecordAgent) {
            mode = "sdkRecord";
        }
        QMiApi qmiApi = QMiApi.getInstance(SCRPlugin.getInstance().getContext());
        int pluginVersion = SCRPlugin.getInstance().getPluginHelper().currentVersion();
        PluginInfo plugin = SCRPlugin.getInstance().getScrPluginInfo();
        
        StringBuilder info = new StringBuilder();
        info.append(errorInfo);
        info.append("[");
        info.append("pluginPlatformVersion:").append(pluginVersion);
        if(plugin != null){
            info.append("| pluginVersionCode:").append(plugin.version);
            info.append("| pluginVersionName:").append(plugin.versionName);
        }
        info.append("| mode:").append(mode);
        info.append("| currentGame:").append(qmiApi.getCurrentPackageName());
        info.append("| currentGameName:").append(qmiApi.getCurrentGameName());
        info.append("| isEmbedSdk:").append(qmiApi.isEmbedSDK());
        if(pluginVersion>=9)
            info.append("| gameEnigneName:").append(QMiApi.getGameEngineType());
        info.append("]");
        RecordStatistics.getInstance().onRecordFailed(info.toString());
    }
    
    /**
     * 结束录像。
     */
    public void stop() {
        LogUtil.i(TAG, "stop record, taskStatus:" + status);
        // Calls made in any other state are ignored, so a stop during PREPARING does nothing.
        if (status == TaskStatus.RECORDING) {
            ThreadPool.getInstance().submit(new StopRecordJob(this));
        }
    }
    
    /**
     * 取消定时器
     */
    final void cancelTimer() {
        // Copies the field to a local so the null check and the cancel use the same clock.
        SimpleClock clock = this.clock;
        if (clock != null) {
            SimpleClock.cancel(clock);
        }
    }
    
    private SimpleClock clock;
    
    public String getOutputPath() {
        return outputPath;
    }
    
    /**
    * 设置定时器。
    */
    final void startTimer() {
        // Schedules SpaceCheckTask with a 1000 ms interval and keeps the handle so cancelTimer can
        // cancel it.
        clock = SimpleClock.set(CLOCK_INTERVAL_MS, 0,
                new SpaceCheckTask(this));
    }
    
    /**
     * 在录制时检测可用空间
     */
    final void checkAvailableSpace() {
        // Below 50 MB triggers a critical notice, and from 50 MB up to below 100 MB a warning; 100
        // MB or more triggers nothing. For example, 75 MB fires onSpaceWarning once. Without a
        // listener no flag is set, so a listener attached later can still be notified.
        double availableSize = SysUtil.getAvailableMb();
        RecordTaskListener temp = listener;
        if (temp != null) {
            //空间不足50MB
            if(availableSize < RecordAgent.MIN_FREE_SPACE_MB) {
                if(!criticalSpaceNotified){
                    temp.onSpaceCritical();
                    criticalSpaceNotified = true;
                }
            }
            //空间不足100MB，提示用户
            else if (availableSize < RecordAgent.LOW_SPACE_MB) {
                if (!lowSpaceNotified) {
                    temp.onSpaceWarning();
                    lowSpaceNotified = true;
                }
            }
        }
        
        Log.i(TAG, "availableSpace:" + availableSize + "MB");
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setListener(RecordTaskListener listener) {
        this.listener = listener;
    }
}
