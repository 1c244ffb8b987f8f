// Stand-in for the live-streaming engine, which this version does not ship: it keeps whether the
// camera and the stream are on, and logs each call.
package com.tencent.qqgamemi.srp.ui;

import android.util.Log;

public class LiveStreamManager {

    private static final String TAG = "LiveStreamManager";

    private static final LiveStreamManager INSTANCE = new LiveStreamManager();

    private boolean cameraOpen;

    /** The stream runs until stop() is called. */
    private boolean streaming = true;

    public static LiveStreamManager getInstance() {
        return INSTANCE;
    }

    public synchronized void openCamera() {
        cameraOpen = true;
        Log.i(TAG, "openCamera");
    }

    public synchronized void closeCamera() {
        cameraOpen = false;
        Log.i(TAG, "closeCamera");
    }

    public synchronized void stop() {
        streaming = false;
        cameraOpen = false;
        Log.i(TAG, "stop");
    }

    public synchronized boolean isCameraOpen() {
        return cameraOpen;
    }

    public synchronized boolean isStreaming() {
        return streaming;
    }
}
