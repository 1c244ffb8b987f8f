/*
 * A single shared instance builds a one-line, pipe-separated summary of the device's manufacturer,
 * model, Android release and SDK level, primary ABI and hardware name.
 */
package com.tencent.component.os.info;

import android.os.Build;

/**
 * 设备信息摘要。
 */
public class DeviceDash {

    private static final DeviceDash INSTANCE = new DeviceDash();

    public static DeviceDash getInstance() {
        return INSTANCE;
    }

    public String getDeviceInfo() {
        return "manufacturer:" + Build.MANUFACTURER + " | model:" + Build.MODEL + " | android:"
                + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ") | abi:" + Build.CPU_ABI
                + " | hardware:" + Build.HARDWARE;
    }
}
