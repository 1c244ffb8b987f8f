/*
 * Logging facade whose methods forward to the matching LogUtil level only when the plugin's
 * context is debuggable; otherwise the message is dropped.
 */
package com.tencent.qqgamemi.srp.http.upload;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.util.DebugUtil;

/**
 * Wrapper around LogUtil that only logs when debugging is enabled.
 */
public class DebugLog {

	/**
	 * Null means the check has not run yet. The first log call fills it from the plugin context,
	 * and that answer is reused for the rest of the process.
	 */
	private static Boolean debugEnabled = null;// cached result of the debug check

	/**
	 * SCRPlugin.getInstance() must already return an instance with a context by the first log
	 * call, because the check reads it.
	 */
	private static boolean isDebugEnabled() {
		if (debugEnabled == null) {
			debugEnabled = DebugUtil.isDebuggable(SCRPlugin.getInstance()
					.getContext());
		}
		return debugEnabled;
	}

	/**
	 * Each level has two overloads, which differ only in the optional Throwable passed through to
	 * LogUtil.
	 */
	public static void verbose(String tag, String msg) {
		if (isDebugEnabled()) {
			LogUtil.v(tag, msg);
		}
	}

	public static void verbose(String tag, String msg, Throwable e) {
		if (isDebugEnabled()) {
			LogUtil.v(tag, msg, e);
		}
	}

	public static void debug(String tag, String msg) {
		if (isDebugEnabled()) {
			LogUtil.d(tag, msg);
		}
	}

	public static void debug(String tag, String msg, Throwable e) {
		if (isDebugEnabled()) {
			LogUtil.d(tag, msg, e);
		}
	}

	public static void info(String tag, String msg) {
		if (isDebugEnabled()) {
			LogUtil.i(tag, msg);
		}
	}

	public static void info(String tag, String msg, Throwable e) {
		if (isDebugEnabled()) {
			LogUtil.i(tag, msg, e);
		}
	}

	public static void warn(String tag, String msg) {
		if (isDebugEnabled()) {
			LogUtil.w(tag, msg);
		}
	}

	public static void warn(String tag, String msg, Throwable e) {
		if (isDebugEnabled()) {
			LogUtil.w(tag, msg, e);
		}
	}

	public static void error(String tag, String msg) {
		if (isDebugEnabled()) {
			LogUtil.e(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable e) {
		if (isDebugEnabled()) {
			LogUtil.e(tag, msg, e);
		}
	}
}
