/*
 * Singleton that turns the screen size, the user's saved choice and the per-device config into
 * video recording parameters, and keeps a few switches in the private preferences file
 * "qmi.srp.setting". getVideoQuality asks getVideoQualityType for a level, then scales the screen
 * size by that level's ratio, caps the longer side and makes both sides even. getVideoQualityType
 * maps the saved value (2 mid, 3 high, anything else low) onto SCRConfig's device entry when it is
 * valid, or else onto the built-in VideoQualityType constants. The instance reads the screen size
 * and preferences once, from SCRPlugin's context, when the class loads.
 */
package com.tencent.qqgamemi.srp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.qqgamemi.srp.util.PerformanceUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class RecordSettings {

	public static final String CONFIG_NAME = "qmi.srp.setting";

	/**
	 * Built eagerly when the class loads, so SCRPlugin must already hold a context the first time
	 * this class is touched.
	 */
	private static RecordSettings sInstance = new RecordSettings();

	private SharedPreferences mSharedPreferences;

	/**
	 * Pixel size of the default display as read in init; it is the base that getVideoQuality
	 * scales.
	 */
	private int mScreenWidth;

	private int mScreenHeight;

	private RecordSettings() {
		init(SCRPlugin.getInstance().getContext());
	}

	public static RecordSettings getInstance() {
		return sInstance;
	}

	@SuppressWarnings("deprecation")
	public void init(Context context) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wMgr = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wMgr.getDefaultDisplay().getMetrics(outMetrics);
		mScreenWidth = outMetrics.widthPixels;
		mScreenHeight = outMetrics.heightPixels;
		mSharedPreferences = context.getSharedPreferences(CONFIG_NAME,
				Context.MODE_PRIVATE);
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	/**
	 * Example on a 1080x1920 screen with a level ratio of 0.5: 540x960, the height exceeds 720, so
	 * the ratio is 0.75, giving 720 high and 405 wide, which is then rounded up to 406.
	 */
	public VideoQuality getVideoQuality() {
		VideoQualityType qualityType = getVideoQualityType();
		VideoQuality vQuality = new VideoQuality();
		vQuality.videoWidth = (int) (mScreenWidth * qualityType.resolutionRatio);
		vQuality.videoHeight = (int) (mScreenHeight * qualityType.resolutionRatio);
		vQuality.type = qualityType.value;

		float maxResolution = getMaxResolution();
		// The cap applies to whichever side is longer, so the aspect ratio is kept. Only the
		// product is truncated to int, so a side can lose up to one pixel.
		if (vQuality.videoWidth > maxResolution
				|| vQuality.videoHeight > maxResolution) {
			float ratio;
			if (vQuality.videoHeight >= vQuality.videoWidth) {
				ratio = maxResolution / vQuality.videoHeight;
				vQuality.videoHeight = (int) maxResolution;
				vQuality.videoWidth = (int) (vQuality.videoWidth * ratio);
			} else {
				ratio = maxResolution / vQuality.videoWidth;
				vQuality.videoWidth = (int) maxResolution;
				vQuality.videoHeight = (int) (vQuality.videoHeight * ratio);
			}
		}

		// 视频高宽必须是偶数
		if (vQuality.videoWidth % 2 != 0) {
			// Rounding up, never down, so a side never shrinks below the scaled value.
			vQuality.videoWidth += 1;
		}

		if (vQuality.videoHeight % 2 != 0) {
			vQuality.videoHeight += 1;
		}
		vQuality.videoFrame = qualityType.frameRate;
		vQuality.videoBitRate = qualityType.bitRate;
		return vQuality;
	}

	/**
	 * Stores the level's value synchronously with commit(). A null type is ignored and keeps the
	 * earlier choice.
	 */
	public void setVideoQualityType(VideoQualityType qualityType) {
		if (qualityType != null)
			mSharedPreferences.edit()
					.putInt(KEY_QUALITY_TYPE, qualityType.value).commit();
	}

	private static final String KEY_QUALITY_TYPE = "video_quality_type";

	private static final int CPU_CORE_NUM_HIGH = 4;

	private static final long CPU_FREQUENCE_HIGH = 1500L * 1000L;

	private static final int CPU_CORE_NUM_MID = 2;

	private static final long CPU_FREQUENCE_MID = 1100L * 1000L;

	private static final int RESOLUTION_1080P = 1080;

	/**
	 * Order of choice: a device-config default in the range 1 to 3 wins. Otherwise it is 3 unless
	 * the CPU total (frequency times cores) is below 6,000,000, in which case it is 2 at 2,200,000
	 * or more and 1 below that.
	 */
	private int getDefaultVideoQuality() {
		int defaultValue = 3;
		SCRConfig.DeviceConfig myConfig = SCRConfig.getInstance().getMyDeviceConfig();
		if (myConfig != null && myConfig.defaultQuality >= 1
				&& myConfig.defaultQuality <= 3) {
			defaultValue = myConfig.defaultQuality;
		} else {
			long cpuFrequence = PerformanceUtil.getCpuFrequence();
			int cpuCore = PerformanceUtil.getNumCores();
			// Example: 4 cores at 1,200,000 give 4,800,000, which is below 6,000,000 and at least
			// 2,200,000, so the default is 2.
			long cpuTotal = cpuFrequence * cpuCore;
			if (cpuTotal < 6000 * 1000) {
				defaultValue = cpuTotal >= 2200 * 1000 ? 2 : 1;
			}
		}
		return defaultValue;
	}

	private static final float MAX_RESOLUTION = 720; // 允许的最大分辨率，如果视频分辨率超过了这个值，就按比例缩小到这个值

	private static final float MAX_RESOLUTION_HD = 720;

	/**
	 * Returns MAX_RESOLUTION, the longest side that getVideoQuality allows.
	 */
	private float getMaxResolution() {
		float value = MAX_RESOLUTION;
		long cpuFrequence = PerformanceUtil.getCpuFrequence();
		int cpuCore = PerformanceUtil.getNumCores();
		long cpuTotal = cpuFrequence * cpuCore;
		if (cpuTotal >= 6000 * 1000 && mScreenWidth < RESOLUTION_1080P && mScreenHeight >= RESOLUTION_1080P) {
			
		}
		return value;
	}

	/**
	 * The computed default is used only while nothing has been saved. It is recomputed on every
	 * call and never written back.
	 */
	public int getSavedVideoQualityValue() {
		return mSharedPreferences.getInt(KEY_QUALITY_TYPE,
				getDefaultVideoQuality());
	}

	/**
	 * Same rule that SCRConfig applies when it writes and parses qualities: a positive ratio and
	 * bit rate, and a frame rate above 5.
	 */
	private static boolean isVideoQualityTypeLeagal(VideoQualityType vt) {
		return vt != null && vt.resolutionRatio > 0 && vt.bitRate > 0
				&& vt.frameRate > 5;
	}

	public VideoQualityType getVideoQualityType() {
		int savedValue = getSavedVideoQualityValue();
		VideoQualityType result;
		SCRConfig.DeviceConfig myConfig = SCRConfig.getInstance().getMyDeviceConfig();
		// A config level that fails the legality check falls back to the built-in constant for the
		// same level, not to another level.
		if (savedValue == 2) {
			result = myConfig != null
					&& isVideoQualityTypeLeagal(myConfig.midQuality) ? myConfig.midQuality
					: VideoQualityType.MID;
		} else if (savedValue == 3) {
			result = myConfig != null
					&& isVideoQualityTypeLeagal(myConfig.highQuality) ? myConfig.highQuality
					: VideoQualityType.HIGH;
		} else {
			result = myConfig != null
					&& isVideoQualityTypeLeagal(myConfig.lowQualtiy) ? myConfig.lowQualtiy
					: VideoQualityType.LOW;
		}
		return result;
	}

	/**
	 * Collects the existing .txt and .ini files directly under getLogDir. If the folder is missing
	 * or cannot be listed, the list is empty.
	 */
	public final ArrayList<File> getLogFiles() {

		String logFolder = getLogDir();
		File log = new File(logFolder);
		ArrayList<File> filelist = new ArrayList<File>();
		if (log.exists()) {
			String[] subFiles = log.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					if (filename.endsWith(".txt") || filename.endsWith(".ini")) {
						return true;
					}
					return false;
				}
			});
			if (null != subFiles) {
				for (String entry : subFiles) {
					File f = new File(log, entry);
					if (f.exists()) {
						filelist.add(f);
					}
				}
			}

		}

		return filelist;
	}

	/**
	 * Built from the external storage root on each call. Nothing here creates the folder.
	 */
	public final String getVideoPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Tencent/shouyoubao/ScreenRecord";
	}
	
	public final String getLogDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/mmcodec";
	}

	private static final String KEY_WHITE_LIST_VERSION = "srp_white_list_version";// 保存当前白名单的版本号
	private static final String KEY_WHITE_LIST_ROOT_ENABLE = "srp_white_list_root_enable";// SCR白名单root配置
	private static final String KEY_WHITE_LIST_SDK_ENABLE = "srp_white_list_sdk_enable";// SCR白名单sdk配置

	/**
	 * 0 until a version has been stored.
	 */
	public int getWhiteListVersion() {
		return mSharedPreferences.getInt(KEY_WHITE_LIST_VERSION, 0);
	}

	public void setWhiteListVersion(int listVer) {
		mSharedPreferences.edit().putInt(KEY_WHITE_LIST_VERSION, listVer)
				.commit();
	}

	/**
	 * Defaults to true when it was never set, unlike the SDK flag below, which defaults to false.
	 */
	public boolean getRootEnable() {
		return mSharedPreferences.getBoolean(KEY_WHITE_LIST_ROOT_ENABLE, true);
	}

	public void setRootEnable(boolean enable) {
		mSharedPreferences.edit()
				.putBoolean(KEY_WHITE_LIST_ROOT_ENABLE, enable).commit();
	}

	public boolean getSdkEnable() {
		return mSharedPreferences.getBoolean(KEY_WHITE_LIST_SDK_ENABLE, false);
	}

	public void setSdkEnable(boolean enable) {
		mSharedPreferences.edit().putBoolean(KEY_WHITE_LIST_SDK_ENABLE, enable)
				.commit();
	}
}
