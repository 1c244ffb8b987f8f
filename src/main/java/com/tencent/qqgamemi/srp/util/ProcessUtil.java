/*
 * Finds the current process's name by matching its pid against the running processes that
 * ActivityManager lists.
 */
package com.tencent.qqgamemi.srp.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程信息。
 */
public class ProcessUtil {

    /**
     * 当前进程名，找不到时返回null。
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list leads to null, as does a pid with no match.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            // Only the pid tells this process apart in the list; the first match wins.
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
