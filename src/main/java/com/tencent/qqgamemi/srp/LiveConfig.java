/*
 * Keeps the live-broadcast settings as single keys in the plug-in's settings file, named by
 * SrpSettings. Each getter reads the file again, and each setter writes one key with commit. One
 * shared instance serves all callers. Absent keys give defaults: camera off, microphone on,
 * quality 2, no cover, and a localized not-set text for the title.
 */
package com.tencent.qqgamemi.srp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.qqgamemi.plugin.srp.R;

/**
 * 直播配置：摄像头、麦克风、清晰度、标题与封面，保存在插件的配置文件里
 */
public class LiveConfig {

    /**
     * These strings are the keys already in the settings file; renaming one loses the saved value.
     */
    private static final String CAMERA_ENABLED_KEY = "live_camera_enabled";
    private static final String AUDIO_DATA_TYPE_KEY = "live_audio_data_type";
    private static final String QUALITY_LEVEL_KEY = "live_quality_level";
    private static final String LIVE_TITLE_KEY = "live_title";
    private static final String LIVE_COVER_URL_KEY = "live_cover_url";

    /** Audio data types: 1 takes the microphone, 0 sends no sound. */
    private static final int AUDIO_MIC = 1;
    private static final int AUDIO_NONE = 0;

    private static final LiveConfig INSTANCE = new LiveConfig();

    public static LiveConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call from the plug-in's context, so SCRPlugin must have a context before
     * any getter or setter runs.
     */
    private SharedPreferences preferences() {
        return SCRPlugin.getInstance().getContext()
                .getSharedPreferences(SrpSettings.SETTINGS_FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isCameraEnabled() {
        return preferences().getBoolean(CAMERA_ENABLED_KEY, false);
    }

    public void setCameraEnabled(boolean enabled) {
        // commit writes to disk synchronously and blocks the calling thread until it is done.
        preferences().edit().putBoolean(CAMERA_ENABLED_KEY, enabled).commit();
    }

    public int getAudioDataType() {
        // Defaults to the microphone, so sound is on until setMicEnabled(false) is called.
        return preferences().getInt(AUDIO_DATA_TYPE_KEY, AUDIO_MIC);
    }

    public void setMicEnabled(boolean enabled) {
        // Stored as the int type, not a boolean, so getAudioDataType returns 1 or 0 unless some
        // other value was written.
        preferences().edit().putInt(AUDIO_DATA_TYPE_KEY, enabled ? AUDIO_MIC : AUDIO_NONE).commit();
    }

    /** 1 to 3, from the lowest definition to the highest. */
    public int getQualityLevel() {
        // Defaults to 2, the middle level; setQualityLevel does not check that a level is within 1
        // to 3.
        return preferences().getInt(QUALITY_LEVEL_KEY, 2);
    }

    public void setQualityLevel(int level) {
        preferences().edit().putInt(QUALITY_LEVEL_KEY, level).commit();
    }

    /** The not-set text while no title is kept. */
    public String getLiveTitle() {
        String title = preferences().getString(LIVE_TITLE_KEY, null);
        // isEmpty covers both a missing key and a saved "", so saving an empty title also shows
        // the not-set text.
        if (TextUtils.isEmpty(title)) {
            return SCRPlugin.getInstance().getContext().getResources().getString(R.string.live_setting_noset);
        }
        return title;
    }

    public void setLiveTitle(String title) {
        preferences().edit().putString(LIVE_TITLE_KEY, title).commit();
    }

    public String getLiveCoverUrl() {
        // Null while no cover has been saved.
        return preferences().getString(LIVE_COVER_URL_KEY, null);
    }

    public void setLiveCoverUrl(String url) {
        preferences().edit().putString(LIVE_COVER_URL_KEY, url).commit();
    }
}
