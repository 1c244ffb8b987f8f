/*
 * Reports whether the app is debuggable, reading the application info flag on the first call and
 * caching the result for every later call.
 */
package com.tencent.qqgamemi.srp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtil {
	
	 /**
	  * Null means not yet computed.
	  */
	 private static Boolean sDebuggable;
	
	 private DebugUtil() {
	    }
	
    public static boolean isDebuggable(Context ctx) {
        if (sDebuggable == null) {
            ApplicationInfo appInfo = ctx.getApplicationInfo();

            // Missing application info counts as not debuggable.
            if (appInfo == null) {
                sDebuggable = false;
            } else {
                sDebuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        }
        return sDebuggable;
    }

}
