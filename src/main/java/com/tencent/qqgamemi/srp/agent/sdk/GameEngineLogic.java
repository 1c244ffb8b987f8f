/*
 * Carries out engine-driven recording events for SdkRecordAgent. Starting reads the agent's
 * RecordConfig and the global soft-encode flag and config JSON, passes them to the native SDK, and
 * reports the result. A failed start is torn down at once. Stopping calls native StopRecord,
 * clears agent.recordConfig and unregisters the agent's engine callback, so a later recording
 * needs the agent's startRecord to set everything up again.
 */
package com.tencent.qqgamemi.srp.agent.sdk;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.agent.RecordCallback;
import com.tencent.qqgamemi.srp.RecordConfigManager;
import com.tencent.qqgamemi.srp.RecordConfigEntry;

/**
 * 游戏引擎逻辑
 */
class GameEngineLogic {

    final SdkRecordAgent agent;

    GameEngineLogic(SdkRecordAgent agent) {
        this.agent = agent;
    }

    /**
     * 开始录屏
     */
    public void startRecordVideo() {

        // A start with no time given records from time 0.
        startRecordVideoAt(0L);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void startRecordVideoAt(long startTime) {
       // 激活mmcodec服务.
    	boolean forceSoftEncode=false;
		// A null config entry keeps software encoding off, so the native side gets 0.
		RecordConfigEntry entry=RecordConfigManager.getInstance().getConfig();
		if(entry!=null)
		{
			forceSoftEncode=entry.forceSoftEncode;
		}
        String whiteList = RecordConfigManager.getInstance().getConfigJson();
        LogUtil.d("SdkRecordAgent","whiteList:" + whiteList );
        boolean isStart = false;
        // The native library directory, with a trailing slash added, is passed as the native
        // config path.
        String configPath = SCRPlugin.getInstance().getScrPluginInfo().nativeLibraryDir + "/";

        // 开始MM录屏
        RecordConfig recordConfig = agent.recordConfig;

        // The config is null before startRecord, after any stop, and after RecordCallbackWrapper
        // receives a final result. In those cases the start event is only logged.
        if (recordConfig != null) {
            // 开始录屏
            isStart = MMCodecSdk.getInstance().StartRecord((forceSoftEncode)?1:0, recordConfig.screenMin,
            		recordConfig.screenMax, recordConfig.frameRate, recordConfig.bitrate,recordConfig.minSide,
            		recordConfig.maxSide, recordConfig.orientation, recordConfig.outputPath, configPath, whiteList,
            		RecordCallback.class, recordConfig.recordCallback, startTime, agent.gameEngineType);
            // The caller is told the result before any cleanup runs.
            if (recordConfig.startCallback != null) {
                LogUtil.i("SdkRecordAgent", "invoke onstart finish : " + isStart);
                recordConfig.startCallback.onStartResult(isStart);
            }

            if (!isStart) {
                LogUtil.i("SdkRecordAgent", "start failed ,try stop record.");
                // A failed start runs the full stop path, which also unregisters the engine
                // callback, so further engine events no longer reach this object.
                stopRecord();
                LogUtil.i("SdkRecordAgent", "start failed ,stop record ok.");
            }

        } else {
            LogUtil.i("SdkRecordAgent", "recordConfig is empty ,start record failed.");
        }
    }

    /**
     * The native encoder is stopped first, then the config is dropped and the engine callback
     * unregistered.
     */
    private void stopRecord() {
        LogUtil.i("SdkRecordAgent", "Stop Record.");
        MMCodecSdk.getInstance().StopRecord();
        agent.recordConfig = null;
        QMiApi.getInstance(SCRPlugin.getInstance().getContext()).unregisterGameEngineCallback(agent.gameEngineCallback);
        LogUtil.i("SdkRecordAgent", "Stop Record OK.");
    }

    /**
     * 停止录屏
     */
    public void onStopRecordVideo() {
        LogUtil.i("SdkRecordAgent", "onStopRecordVideo.");
        stopRecord();
    }

    /**
     * 当游戏从后台返回前台时调用
     */
    public void onGameEnterForeground() {

    }

    /**
     * 当游戏切换到后台时调用
     */
    public void onGameEnterBackground() {

    }

    /**
     * 存在代码侵入的游戏引擎新的一帧
     */
    public void onUpdateVideoFrame() {
        MMCodecSdk.getInstance().OnRecordeFrame();
    }

    /**
     * 开始通知截取drawbuffer时调用
     *
     @return  0:设置成功 -1:设置失败
     */
    public int onBeginDraw() {
        // Passes through the native code, documented as 0 on success and -1 on failure.
        return MMCodecSdk.getInstance().BeginDraw();
    }

    /**
     * 截取drawbuffer结束后恢复时调用
     *
     @return  0:设置成功 -1:设置失败
     */
    public int onEndDraw() {
        return MMCodecSdk.getInstance().EndDraw();
    }

}
