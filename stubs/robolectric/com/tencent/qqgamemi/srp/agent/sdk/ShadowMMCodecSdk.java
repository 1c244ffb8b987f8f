// Stand-in for the device's native SDK-mode codec (libMMCodecSdk, JNI class MMCodecSdk):
// StartRecord remembers the arguments (in the order GameEngineLogic passes them) and fails when
// the output cannot be written, each game frame is taken at the frame rate, StopRecord writes the
// MP4 from the frames taken.
package com.tencent.qqgamemi.srp.agent.sdk;

import android.content.res.AssetManager;

import com.tencent.qqgamemi.srp.agent.Mp4Recording;
import com.tencent.qqgamemi.srp.agent.RecordCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.qqgamemi.srp.agent.sdk.MMCodecSdk")
public class ShadowMMCodecSdk {
    private Mp4Recording recording;

    /** Portrait video is minSide x maxSide; rotation 1 (landscape) swaps them. */
    @Implementation
    protected boolean StartRecord(int forceSoftEncode, int screenMin, int screenMax, int fps, int bitrate,
            int minSide, int maxSide, int rotation, String path, String configPath, String whiteList,
            Class callbackClass, RecordCallback callback, long startTime, int engineType) {
        recording = rotation == 1 ? Mp4Recording.open(path, maxSide, minSide, fps, callback)
                : Mp4Recording.open(path, minSide, maxSide, fps, callback);
        return recording != null;
    }

    @Implementation
    protected void OnRecordeFrame() {
        Mp4Recording r = recording;
        if (r != null) {
            r.offerFrame();
        }
    }

    @Implementation
    protected void StopRecord() {
        Mp4Recording r = recording;
        recording = null;
        if (r != null) {
            r.finish(Math.max(1, r.frames));
        }
    }

    @Implementation
    protected int BeginDraw() {
        return 0;
    }

    @Implementation
    protected int EndDraw() {
        return 0;
    }

    @Implementation
    protected boolean ReadLogoFromAssets(AssetManager am, String logoName) {
        return true;
    }
}
