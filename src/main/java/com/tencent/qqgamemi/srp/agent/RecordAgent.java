/*
 * Abstract base for a recording backend. init requires mounted external storage with at least 50
 * MB free. On its first success it creates the record directory and loads the record config, and
 * on every call it ends by delegating to initInternal. startRecording reads the video parameters
 * from settings and logs a usage event for the quality preset. It then reads the screen
 * orientation and calls the abstract startRecord with the smaller dimension as width and a
 * maxDuration of 0. Subclasses supply isSupported, initInternal, startRecord and stopRecord.
 */
package com.tencent.qqgamemi.srp.agent;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.RecordConfigManager;
import com.tencent.qqgamemi.srp.RecordSizeParams;
import com.tencent.qqgamemi.srp.ReportID;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.VideoQualityPreset;
import com.tencent.qqgamemi.srp.util.SysUtil;

import java.io.File;

/**
 * 录制代理接口。
 *
 */
public abstract class RecordAgent {
	
	/** 配置文件名称 */
	public static final String CONFIG_FILE_NAME = "srp_rcord_config.json";

    /** 竖屏 */
    public static final int ORIENTATION_PORTRAIT = 0;
    /** 横屏 */
    public static final int ORIENTATION_LANDSCAPE = 1;
    
    /** 最小剩余空间 */
    public static final int MIN_FREE_SPACE_MB = 50;
    
    /** 最小可开始录制空间 */
    public static final int MIN_START_SPACE_MB = 50;

    /**
     * 空间不足阈值，当剩余空间小于这个值时提示。
     */
    public static final int LOW_SPACE_MB = 100;
    
    private static final String TAG = "RecordAgent";
    
    /**
     * Set once the one-time setup in init has run, so directory creation and config loading happen
     * once per agent instance while initInternal still runs on every call.
     */
    private volatile boolean initialized = false;
    
    /**
     * 检测该代理是否可用。
     * @param context
     * @return
     */
    protected abstract boolean isSupported(Context context);
    
    /**
     * 初始化。
     * <p>通常在进入录像模式时调用。
     * @param context
     */
    public void init(Context context) {
        // The storage check runs on every call, even after initialization. With 40 MB free, for
        // example, init throws this unchecked exception before any setup, and initInternal is not
        // reached.
        if (!SysUtil.isExternalStorageMounted() || SysUtil.getAvailableMb() < MIN_START_SPACE_MB) {
            throw new StorageSpaceNotEnoughException("external storage not available or space not enough!");
        }
        if (!initialized) {
            String videoPath = SrpSettings.getInstance().getRecordDir();
            File file = new File(videoPath);
            if (!file.exists()) {
                // A failed mkdirs is only logged. init still loads the config and sets
                // initialized, so later calls do not try to create the directory again.
                if (!file.mkdirs()) {
                    LogUtil.e(TAG, "create video file path failed.");
                }
            }
            //加载录制配置
            RecordConfigManager.getInstance().loadConfig(context);
            initialized = true;
        }
        // Runs on every init call, after the one-time block, including calls made when the agent
        // is already initialized.
        initInternal(context);
    }
    
    /**
     * 初始化。
     * <p>通常在进入录像模式时调用。
     * @param context
     */
    protected abstract void initInternal(Context context);
    
    /**
     * 停止录制。
     * @return
     */
    public abstract boolean stopRecord();
    
    /**
     * 开始录制视频。
     * @param outputPath    录制后的视频文件输出地址
     * @param startResultCallback
     * @param callback
     */
    public void startRecording(String outputPath, StartCallback startResultCallback, RecordCallback callback) {
        // Only the three listed presets produce a usage event. Any other videoLevel is not
        // reported but still goes on to start recording.
        RecordSizeParams config = SrpSettings.getInstance().buildVideoParams();
        Context context = SCRPlugin.getInstance().getContext();
        if (config.videoLevel == VideoQualityPreset.LEVEL_QUARTER) {
            UserAccessStatics.addQMiAction(ReportID.QMI_ID_SCRPLUGIN_CLICK_RECORD_USE_QUALITY_LOW, context);
        } else if (config.videoLevel == VideoQualityPreset.LEVEL_THIRD) {
            UserAccessStatics.addQMiAction(ReportID.QMI_ID_SCRPLUGIN_CLICK_RECORD_USE_QUALITY_MID, context);
        } else if (config.videoLevel == VideoQualityPreset.LEVEL_HALF) {
            UserAccessStatics.addQMiAction(ReportID.QMI_ID_SCRPLUGIN_CLICK_RECORD_USE_QUALITY_HIGH, context);
        }
        
        int orientation = getOrientation();
        // Puts the smaller dimension first. A config with width 1280 and height 720 takes the else
        // branch and passes width 720 and height 1280, while a 720x1280 config passes its values
        // unchanged. Orientation is passed separately, and both branches pass maxDuration 0.
        if (config.videoHeight > config.videoWidth) {
            startRecord(config.videoFrameRate, config.videoBitRate, 
                    config.videoWidth, config.videoHeight, 
                    0L, orientation,
                    outputPath, startResultCallback, callback);
        } else {
            startRecord(config.videoFrameRate, config.videoBitRate, 
                    config.videoHeight, config.videoWidth, 
                    0L, orientation,
                    outputPath, startResultCallback, callback);
        }
    }
    
    /**
     * 获取当前屏幕方向。
     * @return
     */
    private int getOrientation() {
        // Defaults to portrait when the plugin has no resources or no configuration. Any
        // configuration orientation other than landscape, including undefined, also maps to
        // portrait.
        int result = ORIENTATION_PORTRAIT;
        Resources resources = SCRPlugin.getInstance().getResources();
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            if (config != null) {
                if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    result = ORIENTATION_LANDSCAPE;
                } else {
                    result = ORIENTATION_PORTRAIT;
                }
            }
        }
        return result;
    }
    
    /**
     * 开始录制视频。
     * @param videoFps      帧率
     * @param videoBitrate  比特率
     * @param videoWidth    视频宽
     * @param videoHeight  视频高度
     * @param maxDuration   最大时长
     * @param outputPath    录制后的视频文件输出地址
     * @param startResultCallback
     * @param callback
     */
    public abstract void startRecord(
            int videoFps, 
            int videoBitrate, 
            int videoWidth, 
            int videoHeight, 
            long maxDuration, 
            int orientation, 
            String outputPath, 
            StartCallback startResultCallback, 
            RecordCallback callback);
}
