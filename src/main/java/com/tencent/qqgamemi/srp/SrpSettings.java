/*
 * Singleton that holds screen-recording settings: the screen size, read at creation, and a
 * SharedPreferences file with the quality level, auto preview and white-list flags.
 * buildVideoParams turns the chosen quality preset into video size, bit rate and frame rate. The
 * preset follows the stored level, or a default taken from remote config or CPU power. A config
 * preset replaces the built-in one only when it passes isValidQuality. Writes use commit, so they
 * are synchronous.
 */
package com.tencent.qqgamemi.srp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.qqgamemi.srp.util.DeviceMemoryUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 录屏插件配置类
 */
public class SrpSettings {

    /**
     * 是否自动弹起预览
     */
    private static final String AUTO_PLAY_PREVIEW_KEY = "auto_play_preview";
    /**
     * 游戏画质配置key
     */
    private static final String VIDEO_QUALITY_KEY = "video_quality_type";
    private static final String WHITE_LIST_VERSION_KEY = "srp_white_list_version";
    private static final String WHITE_LIST_ROOT_ENABLE_KEY = "srp_white_list_root_enable";
    private static final String WHITE_LIST_SDK_ENABLE_KEY = "srp_white_list_sdk_enable";

    public static final String SETTINGS_FILE_NAME = "qmi.srp.setting";

    /**
     * Created when the class loads, and the constructor reads SCRPlugin.getInstance(). The class
     * must therefore not be touched before SCRPlugin.onCreate has set that instance.
     */
    private static SrpSettings INSTANCE = new SrpSettings();

    private int screenWidth;
    private int screenHeight;

    private static final float BASE_WIDTH = 720;
    private static final float BASE_HEIGHT = 720;

    private static final int MAX_SHORT_SIDE_DEFAULT = 4;

    private static final long CPU_FREQUENCY_HIGH = 1500000;
    private static final long CPU_FREQUENCY_MID = 1100000;
    private static final int SCREEN_SIZE_LIMIT = 1080;
    private static final int MIN_QUALITY_LEVEL = 2;

    private SharedPreferences preferences;

    private SrpSettings() {
        initialize(SCRPlugin.getInstance().getContext());
    }

    public static SrpSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Screen size comes from the default display's metrics at call time, so later changes are not
     * reflected until initialize runs again.
     */
    public void initialize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        preferences = context.getSharedPreferences(SETTINGS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public RecordSizeParams buildVideoParams() {
        VideoQualityPreset preset = getVideoQuality();

        RecordSizeParams params = new RecordSizeParams();
        // The ratio scales both sides of the screen. Truncation to int happens here, before the
        // cap and the even rounding below.
        params.videoWidth = (int) (screenWidth * preset.resolutionRatio);
        params.videoHeight = (int) (screenHeight * preset.resolutionRatio);
        params.videoLevel = preset.level;

        float maxShortSide = this.getMaxShortSide();
        // When either side exceeds the cap, the larger side is set to the cap and the other is
        // scaled in proportion. Example: a 0.5 ratio on a 1080x1920 screen gives 540x960. Height
        // is larger, so the scale is 720/960 = 0.75, giving 405x720, which becomes 406x720 after
        // rounding to even.
        if (params.videoWidth > maxShortSide || params.videoHeight > maxShortSide) {
            if (params.videoHeight >= params.videoWidth) {
                float scale = maxShortSide / params.videoHeight;
                params.videoHeight = (int) maxShortSide;
                params.videoWidth = (int) (params.videoWidth * scale);
            } else {
                float scale = maxShortSide / params.videoWidth;
                params.videoWidth = (int) maxShortSide;
                params.videoHeight = (int) (params.videoHeight * scale);
            }
        }

        // Odd sizes are raised by one so both sides are even. Since 720 is even, a side never
        // passes the cap this way.
        if (params.videoWidth % 2 != 0) {
            params.videoWidth++;
        }
        if (params.videoHeight % 2 != 0) {
            params.videoHeight++;
        }

        params.videoBitRate = preset.bitRate;
        params.videoFrameRate = preset.frameRate;

        return params;
    }

    /**
     * 更新视频配置信息
     *
     * @param quality
     */
    public void setVideoQuality(VideoQualityPreset quality) {
        if (quality != null) {
            preferences.edit().putInt(VIDEO_QUALITY_KEY, quality.level).commit();
        }
    }

    // quality types: 3 high, 2 mid, 1 low
    private int getDefaultQualityType() {
        // The default comes from remote config when its value lies between LEVEL_QUARTER and
        // LEVEL_HALF. Otherwise it comes from CPU power, maximum frequency times core count: below
        // 6,000,000 it drops to LEVEL_THIRD, and below 2,200,000 to LEVEL_QUARTER. Example: 4
        // cores at 1,300,000 give 5,200,000, so LEVEL_THIRD.
        int defaultQuality = VideoQualityPreset.LEVEL_HALF;
        RecordConfigEntry config = RecordConfigManager.getInstance().getConfig();
        if (config != null && config.defaultQuality >= VideoQualityPreset.LEVEL_QUARTER && config.defaultQuality <= VideoQualityPreset.LEVEL_HALF) {
            defaultQuality = config.defaultQuality;
        } else {
            long cpuPower = DeviceMemoryUtil.getCpuMaxFrequency() * DeviceMemoryUtil.getCpuCoreCount();
            if (cpuPower < CPU_FREQUENCY_HIGH * 4) {
                defaultQuality = (cpuPower < CPU_FREQUENCY_MID * 2) ? VideoQualityPreset.LEVEL_QUARTER : VideoQualityPreset.LEVEL_THIRD;
            }
        }
        return defaultQuality;
    }

    /**
     * Returns BASE_WIDTH, 720, which buildVideoParams uses as the limit for the longer video side.
     */
    private float getMaxShortSide() {
        if (DeviceMemoryUtil.getCpuMaxFrequency() * DeviceMemoryUtil.getCpuCoreCount() >= CPU_FREQUENCY_HIGH * 4
                && screenWidth < SCREEN_SIZE_LIMIT && screenHeight >= SCREEN_SIZE_LIMIT) {
        }
        return BASE_WIDTH;
    }

    public int getVideoQualityType() {
        // A stored level wins. The default is computed only when the key is absent and is not
        // written back, so it is worked out again on each call.
        return preferences.getInt(VIDEO_QUALITY_KEY, getDefaultQualityType());
    }


    /**
     * Rejects a null preset, a non-positive ratio or bit rate, and a frame rate of 5 or less.
     */
    private static boolean isValidQuality(VideoQualityPreset qualityPreset) {
        return (qualityPreset != null && qualityPreset.resolutionRatio > 0 && qualityPreset.bitRate > 0 && qualityPreset.frameRate > 5);
    }

    public VideoQualityPreset getVideoQuality() {
        int type = getVideoQualityType();
        RecordConfigEntry config = RecordConfigManager.getInstance().getConfig();
        VideoQualityPreset result;
        // Any level other than LEVEL_HALF or LEVEL_THIRD, including unexpected stored values,
        // falls through to the low preset.
        if (type == VideoQualityPreset.LEVEL_HALF) {
            result = (config != null && isValidQuality(config.high)) ? config.high : VideoQualityPreset.PRESET_HALF;
        } else if (type == VideoQualityPreset.LEVEL_THIRD) {
            result = (config != null && isValidQuality(config.mid)) ? config.mid : VideoQualityPreset.PRESET_THIRD;
        } else {
            result = (config != null && isValidQuality(config.low)) ? config.low : VideoQualityPreset.PRESET_QUARTER;
        }
        return result;
    }

    public boolean isAutoPlayPreview() {
        return preferences.getBoolean(AUTO_PLAY_PREVIEW_KEY, false);
    }

    public void setAutoPlayPreview(boolean isAuto) {
        preferences.edit().putBoolean(AUTO_PLAY_PREVIEW_KEY, isAuto).commit();
    }

    public int getWhiteListVersion() {
        return preferences.getInt(WHITE_LIST_VERSION_KEY, 0);
    }

    public void setWhiteListVersion(int value) {
        preferences.edit().putInt(WHITE_LIST_VERSION_KEY, value).commit();
    }

    /**
     * Root defaults to enabled and SDK to disabled until a value is stored.
     */
    public boolean isWhiteListRootEnabled() {
        return preferences.getBoolean(WHITE_LIST_ROOT_ENABLE_KEY, true);
    }

    public void setWhiteListRootEnabled(boolean value) {
        preferences.edit().putBoolean(WHITE_LIST_ROOT_ENABLE_KEY, value).commit();
    }

    public boolean isWhiteListSdkEnabled() {
        return preferences.getBoolean(WHITE_LIST_SDK_ENABLE_KEY, false);
    }

    public void setWhiteListSdkEnabled(boolean value) {
        preferences.edit().putBoolean(WHITE_LIST_SDK_ENABLE_KEY, value).commit();
    }


    /**
     * Both directories are paths under the external storage root; nothing here creates them.
     */
    public final String getRecordDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/shouyoubao/ScreenRecord";
    }

    public final String getMmcodecDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/mmcodec";
    }

    /**
     * Returns File objects for the names in the mmcodec directory that ConfigFileFilter accepts
     * and that still exist. The list is empty when the directory is missing or cannot be listed.
     */
    public final ArrayList listMmcodecFiles() {
        String mmcodecDir = getMmcodecDir();
        File mmcodecFileDir = new File(mmcodecDir);
        ArrayList files = new ArrayList();
        if (mmcodecFileDir.exists()) {
            String[] childs = mmcodecFileDir.list(new ConfigFileFilter(this));
            if (childs != null) {
                for (String fileName : childs) {
                    File targetFile = new File(mmcodecFileDir, fileName);
                    if (targetFile.exists()) {
                        files.add(targetFile);
                    }
                }
            }
        }
        return files;
    }
}
