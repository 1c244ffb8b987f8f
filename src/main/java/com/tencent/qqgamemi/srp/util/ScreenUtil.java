package com.tencent.qqgamemi.srp.util;

import android.content.Context;
import android.os.Environment;

import com.tencent.component.utils.log.LogUtil;

import java.io.File;

/**
 * Device and package values that the recording-config request carries.
 */
public class ScreenUtil {

	private static final String TAG = "ScreenUtil";

	/**
	 * The enc field of the recording-config request. The plug-in sends 0 there (PluginConfigRequest
	 * leaves it unset), so this is the value to start from.
	 */
	public static int getEnc() {
		return 0;
	}

	/** The versionCode of the installed package, or 0 when it is not installed. */
	public static int getAppVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
			return 0;
		}
	}

	/**
	 * The folder sub (such as "/gamejoy/temp/") on the external storage, or in the plug-in's cache
	 * when no storage is mounted; created, and given with a separator at its end.
	 */
	public static String getTempDir(Context context, String sub) {
		File root = SysUtil.isExternalStorageMounted()
				? Environment.getExternalStorageDirectory() : context.getCacheDir();
		File dir = new File(root, sub);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
