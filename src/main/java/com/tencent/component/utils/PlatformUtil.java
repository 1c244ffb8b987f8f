package com.tencent.component.utils;

import android.os.Build;

/**
 * The Android platform the plug-in runs on.
 */
public final class PlatformUtil {

    private PlatformUtil() {
    }

    /** The SDK level of the running platform. */
    public static int version() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSdkVersion() {
        return version();
    }
}
