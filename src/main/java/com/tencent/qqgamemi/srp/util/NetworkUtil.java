/*
 * Answers connectivity and debug-build questions. needsScpReinstall and isDebugMode give the same
 * result, and both record-agent lookups return null whatever they are given.
 */
package com.tencent.qqgamemi.srp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqgamemi.srp.agent.RecordAgent;

/**
 * 网络状态与调试相关的判断。
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No service or no active network counts as offline, and the network must be connected,
        // not merely connecting.
        return info != null && info.isConnected();
    }

    /** 调试包每次都重新安装scp */
    public static boolean needsScpReinstall(Context context) {
        return DebugUtil.isDebuggable(context);
    }

    public static boolean isDebugMode(Context context) {
        return DebugUtil.isDebuggable(context);
    }

    /**
     * 指定的录制代理；没有指定时返回null，按正常顺序选择。
     */
    public static RecordAgent findRecordAgent(Context context) {
        return null;
    }

    /**
     * 为某个游戏指定的录制代理；没有指定时返回null。
     */
    public static RecordAgent findRecordAgentForGame(String packageName) {
        return null;
    }
}
