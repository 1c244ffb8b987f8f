/*
 * Forwards every log call to android.util.Log under two sets of names: the short v, d, i, w and e
 * forms call Log directly, and the long verbose, debug, info, warn and error forms delegate to
 * them, so each level has one path to change. It also gives the folder for worker logs on external
 * storage.
 */
package com.tencent.component.utils.log;

import java.io.File;

import android.os.Environment;
import android.util.Log;

/**
 * The component log: both naming styles that the code calls go to android.util.Log.
 */
public final class LogUtil {

    /**
     * Path relative to the root of external storage, not an absolute path.
     */
    private static final String WORKER_FOLDER = "Tencent/shouyoubao/log";

    private LogUtil() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log always gets a string;
        // the other short forms do the same.
        Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        Log.v(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Delegates to the short form, so a change to v also changes verbose; the other long forms
     * work the same way.
     */
    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        v(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        i(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    /** The folder on external storage where the plug-in's worker logs are kept. */
    public static File getWorkerFolder() {
        // Only builds the path; nothing is created on disk and the folder may not exist yet.
        return new File(Environment.getExternalStorageDirectory(), WORKER_FOLDER);
    }
}
