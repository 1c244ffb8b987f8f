// Stand-in for the device's native root-mode codec (libMMCodec, JNI class MMCodec): the helper
// checks succeed, Start remembers the arguments and fails when the output cannot be written, Stop
// writes the MP4 for the time recorded.
package com.tencent.qqgamemi.srp.agent.root;

import android.content.res.AssetManager;

import com.tencent.qqgamemi.srp.agent.Mp4Recording;
import com.tencent.qqgamemi.srp.agent.RecordCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.qqgamemi.srp.agent.root.MMCodec")
public class ShadowMMCodec {
    private Mp4Recording recording;

    /** Portrait video is width x height; rotation 1 (landscape) swaps them. */
    @Implementation
    protected boolean Start(int forceSoftEncode, int minbound, int maxbound, int fps, int bitrate, int width,
            int height, int rotation, String path, String name, Class callbackClass, RecordCallback callback) {
        recording = rotation == 1 ? Mp4Recording.open(path, height, width, fps, callback)
                : Mp4Recording.open(path, width, height, fps, callback);
        return recording != null;
    }

    @Implementation
    protected boolean Stop() {
        Mp4Recording r = recording;
        recording = null;
        if (r != null) {
            r.finish(r.framesSoFar());
        }
        return true;
    }

    @Implementation
    protected boolean CheckSdcard() {
        return true;
    }

    @Implementation
    protected boolean SetVersion(String version) {
        return true;
    }

    @Implementation
    protected boolean CheckPermission() {
        return true;
    }

    @Implementation
    protected boolean ReadFilesFromAssets(AssetManager am) {
        return true;
    }

    @Implementation
    protected boolean ReadLogoFromAssets(AssetManager am, String logoName) {
        return true;
    }

    @Implementation
    protected int GetWorkingPort() {
        return 0;
    }
}
