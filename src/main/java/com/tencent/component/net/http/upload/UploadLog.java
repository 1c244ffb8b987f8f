/*
 * Log facade that forwards each call to LogUtil at the matching level, only when the app is
 * debuggable. Each level has a message-only overload and one that takes a throwable. The
 * debuggable flag is computed on the first call from ComponentContext's context and cached for the
 * life of the process.
 */
package com.tencent.component.net.http.upload;

import com.tencent.component.ComponentContext;
import com.tencent.component.utils.DebugUtils;
import com.tencent.component.utils.log.LogUtil;

public class UploadLog
{
    /**
     * null means the flag has not been computed yet; after the first call it holds the cached
     * result.
     */
    private static Boolean sDebug = null;

    private static boolean isDebug()
    {
        if (sDebug == null)
            sDebug = Boolean.valueOf(DebugUtils.isDebuggable(ComponentContext.getContext()));
        return sDebug.booleanValue();
    }

    /**
     * In non-debuggable builds, this and every other level method do nothing beyond reading the
     * cached flag.
     */
    public static void v(String tag, String message)
    {
        if (isDebug())
            LogUtil.verbose(tag, message);
    }

    public static void v(String tag, String message, Throwable throwable)
    {
        if (isDebug())
            LogUtil.verbose(tag, message, throwable);
    }

    public static void d(String tag, String message)
    {
        if (isDebug())
            LogUtil.debug(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable)
    {
        if (isDebug())
            LogUtil.debug(tag, message, throwable);
    }

    public static void i(String tag, String message)
    {
        if (isDebug())
            LogUtil.info(tag, message);
    }

    public static void i(String tag, String message, Throwable throwable)
    {
        if (isDebug())
            LogUtil.info(tag, message, throwable);
    }

    public static void w(String tag, String message)
    {
        if (isDebug())
            LogUtil.warn(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable)
    {
        if (isDebug())
            LogUtil.warn(tag, message, throwable);
    }

    public static void e(String tag, String message)
    {
        if (isDebug())
            LogUtil.error(tag, message);
    }

    /**
     * Unlike the other levels, even errors are dropped outside debuggable builds.
     */
    public static void e(String tag, String message, Throwable throwable)
    {
        if (isDebug())
            LogUtil.error(tag, message, throwable);
    }
}
