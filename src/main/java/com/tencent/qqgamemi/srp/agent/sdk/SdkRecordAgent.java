/*
 * Records through a game engine built with the SDK instead of capturing the screen itself.
 * startRecord registers an engine callback with QMiApi, stores a RecordConfig on the agent and
 * asks the engine to start. The engine then calls back into GameEngineLogic, which starts the
 * native encoder with that config. stopRecord only notifies the engine; native stop and cleanup
 * happen when the engine reports the stop. startRecord registers the callback that initInternal
 * creates, so initialization comes first.
 */
package com.tencent.qqgamemi.srp.agent.sdk;

import android.content.Context;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.agent.RecordAgent;
import com.tencent.qqgamemi.srp.agent.RecordCallback;
import com.tencent.qqgamemi.srp.agent.StartCallback;
import com.tencent.qqgamemi.srp.util.SysUtil;

/**
 * Sdk录屏代理
 *
 */

public class SdkRecordAgent extends RecordAgent {

    private static final String TAG = "SdkRecordAgent";

    /**
     * Set before the version and support calls, so a failure in them is not retried on the next
     * init.
     */
    private boolean initialized = false;

    public static final int GAME_ENGINE_UNITY = 0;

    public static final int GAME_ENGINE_COCOS2DX = 1;

    RecordConfig recordConfig;
    RecordGameEngineCallback gameEngineCallback;

    /**
     * The constructor overwrites this. Any value other than GAME_ENGINE_UNITY or
     * GAME_ENGINE_COCOS2DX reaches the unsupported branch of startRecord.
     */
    int gameEngineType = -1;
    /**
     * GameEngineLogic reads recordConfig, gameEngineType and gameEngineCallback from this agent.
     */
    private GameEngineLogic gameEngineLogic = new GameEngineLogic(this);

    public SdkRecordAgent(int engineType) {
        super();
        this.gameEngineType = engineType;
    }

    @Override
    protected void initInternal(Context context) {

        if (initialized) {
            // 已经初始化
            return;
        }

        initialized = true;
        // 游戏引擎（接入sdk）回调类
        gameEngineCallback = new RecordGameEngineCallback(gameEngineLogic);
        MMCodecSdk.getInstance().SetQmiVersion(SCRPlugin.getInstance().getPluginHelper().currentVersion());

        // 检查支持文件是否存在
        isSupported(context);
    }

    @Override
    public void startRecord(int fpsRate, int bitRate, int videoWidth, int videoHeight, long lastStartTime,
            int rotation, String outputPath, StartCallback startCallback, RecordCallback recordCallback) {

        // Registration happens on every start.
        QMiApi.getInstance(SCRPlugin.getInstance().getContext()).registerGameEngineCallback(gameEngineCallback);

        MMCodecSdk.getInstance().setManufacAndModel(android.os.Build.MANUFACTURER, android.os.Build.MODEL);

        recordConfig = new RecordConfig();
        recordConfig.frameRate = fpsRate;
        recordConfig.bitrate = bitRate;
        recordConfig.startTime = lastStartTime;
        recordConfig.orientation = rotation;
        recordConfig.outputPath = outputPath;
        recordConfig.startCallback = startCallback;

        // Wrapped so that the final record result also clears recordConfig.
        recordConfig.recordCallback = new RecordCallbackWrapper(this, recordCallback);

        // Short and long video sides: 720x1280 and 1280x720 both give minSide 720 and maxSide
        // 1280.
        recordConfig.minSide = (videoHeight > videoWidth) ? videoWidth : videoHeight;
        recordConfig.maxSide = (videoHeight > videoWidth) ? videoHeight : videoWidth;
        int wh[]=SysUtil.getScreenSize(SCRPlugin.getInstance().getContext());
        // Screen sides are sorted the same way, so the order of the two values from getScreenSize
        // does not matter.
        recordConfig.screenMin = (wh[0] > wh[1]) ? wh[1] : wh[0];
        recordConfig.screenMax = (wh[0] > wh[1]) ? wh[0] : wh[1];

        if (gameEngineType == GAME_ENGINE_UNITY) {
            // 针对unity3d的调用方式
            LogUtil.i(TAG, "notify unity3d start record ");
            // Code 1 asks the engine to start; stopRecord sends 2.
            QMiApi.getInstance(SCRPlugin.getInstance().getContext()).notifyGameEngine(1);

        } else if (gameEngineType == GAME_ENGINE_COCOS2DX) {

            // cocos2dx 游戏引擎（接入SDK），帧间隔为1/60秒
            Float interval = 0.016666668F;
            // A frame interval of 1/60 second, about 0.016666668, is sent to cocos2d-x together
            // with the short and long video sides.
            LogUtil.i(TAG,
                    "notify cocos2dx start record" + "[" + "interval:" + interval + "|" + "width:"
                            + recordConfig.minSide + "|" + "height:" + recordConfig.maxSide + "]");
            QMiApi.getInstance(SCRPlugin.getInstance().getContext()).notifyGameEngine(1,
                    new Object[] { recordConfig.minSide, recordConfig.maxSide, interval });
        } else {

            // 不支持类型
            if (startCallback != null)
                startCallback.onStartResult(false);
            // Only this branch reports to startCallback directly. For supported engines the result
            // comes later from GameEngineLogic.
            LogUtil.i(TAG, "not support gameEngine:" + gameEngineType);
        }
    }

    @Override
    public boolean stopRecord() {

        // 调用qmi 停止录屏
        LogUtil.i(TAG, "notify gameEngine stop record." + "");
        // Returns true as soon as the engine is notified. The actual native stop happens when the
        // engine calls back.
        QMiApi.getInstance(SCRPlugin.getInstance().getContext()).notifyGameEngine(2);
        return true;
    }

    @Override
    protected boolean isSupported(Context context) {
        final String logoName = context.getResources().getString(R.string.logo_gamejoy);
        // Support depends on whether the native SDK can read the logo asset named by the string
        // resource.
        return MMCodecSdk.getInstance().ReadLogoFromAssets(context.getAssets(),logoName);
    }

}
