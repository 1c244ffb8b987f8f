/*
 * Forwards each QMiApi game-engine event unchanged to GameEngineLogic and returns its
 * draw-notification codes as they are. SdkRecordAgent registers an instance with QMiApi in
 * startRecord, and GameEngineLogic unregisters it when recording stops or fails to start.
 */
package com.tencent.qqgamemi.srp.agent.sdk;

import com.tencent.qqgamemi.plugin.api.QMiApi;

public class RecordGameEngineCallback implements QMiApi.GameEngineCallback {

    private GameEngineLogic gameEngineLogic;

    /**
     * 构造函数
     *
     * @param gameEngineLogic
     */
    public RecordGameEngineCallback(GameEngineLogic gameEngineLogic) {
        this.gameEngineLogic = gameEngineLogic;
    }

    /**
     * 开始录屏
     */
    public void onStartRecordVideo() {

        // The no-argument start goes through GameEngineLogic, which records from time 0.
        gameEngineLogic.startRecordVideo();

    }

    @Override
    public void onStartRecordVideo(long startTime) {

        // The engine's start time is passed through as given.
        gameEngineLogic.startRecordVideoAt(startTime);
    }


    /**
     * 停止录屏
     */
    public void onStopRecordVideo() {
        gameEngineLogic.onStopRecordVideo();
    }

    /**
     * 当游戏从后台返回前台时调用
     */
    public void onGameEnterForeground() {
        gameEngineLogic.onGameEnterForeground();
    }

    /**
     * 当游戏切换到后台时调用
     */
    public void onGameEnterBackground() {
        gameEngineLogic.onGameEnterBackground();
    }

    /**
     * 存在代码侵入的游戏引擎新的一帧
     */
    public void onUpdateVideoFrame() {
        gameEngineLogic.onUpdateVideoFrame();
    }

    /**
     * 开始通知截取drawbuffer时调用
     *
     * @return 0:设置成功 -1:设置失败
     */
    public int onBeginDraw() {
        // Documented as 0 on success and -1 on failure, straight from the native SDK.
        return gameEngineLogic.onBeginDraw();
    }

    /**
     * 截取drawbuffer结束后恢复时调用
     *
     * @return 0:设置成功 -1:设置失败
     */
    public int onEndDraw() {
        return gameEngineLogic.onEndDraw();
    }

}
