/*
 * Counts recording starts, recording failures and encode failures in the plugin's
 * SharedPreferences, with an in-memory cache for reads. On each failure it builds a mail with the
 * failure rate and device details and hands it to SRPMailLogSender. At most one mail is sent per
 * 24 hours unless the app is debuggable. The last send time is stored before sending and rolled
 * back if the mail fails. onRecordStart must be called for the rate's denominator to grow.
 */
package com.tencent.qqgamemi.srp.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.component.os.info.DeviceDash;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.util.DebugUtil;
import com.tencent.qqgamemi.srp.util.DeviceMemoryUtil;
import com.tencent.qqgamemi.srp.util.mail.SRPMailLogSender;

import java.util.concurrent.ConcurrentHashMap;

public class Reporter {
	
	private static final String KEY_TYPE_RECORD_COUNT = "srp_record_count";
    private static final String KEY_TYPE_RECORD_FAILED_COUNT = "srp_record_failed_count";
    private static final String KEY_TYPE_ENCODE_FAILED_COUNT = "srp_encode_failed_count";
    
    private static final String KEY_LAST_LOG_REPORT_TIME = "srp_last_log_report_time";
    
    /**
     * Built eagerly, so SCRPlugin's context must be available when this class loads.
     */
    private static volatile Reporter sInstance = new Reporter();
    
    /**
     * -1 marks the time as not yet read from preferences.
     */
    private long mLastReportTime = -1;
    
    /**
     * Read cache for the counters; addTypeCount keeps it in step with preferences.
     */
    private ConcurrentHashMap<String, Integer> mTypeCountCache;
    
    private SharedPreferences mPreferences;

    public static Reporter getInstance() {
        return sInstance;
    }
    
    private Reporter(){
        mTypeCountCache = new ConcurrentHashMap<String, Integer>();
        mPreferences = SCRPlugin.getInstance().getContext()
                .getSharedPreferences(SrpSettings.SETTINGS_FILE_NAME, Context.MODE_PRIVATE);
    }
    
    public void onRecordStart() {
        addTypeCount(KEY_TYPE_RECORD_COUNT);
    }
    
    private void addTypeCount(String keyType) {
        // Reads the stored count rather than the cache, increments it and commits synchronously
        // before updating the cache.
        int count = mPreferences.getInt(keyType, 0);
        mPreferences.edit().putInt(keyType, ++count).commit();
        mTypeCountCache.put(keyType, count);
    }

    private int getTypeCount(String keyType) {
        Integer ret = mTypeCountCache.get(keyType);
        if (ret == null) {
            ret = mPreferences.getInt(keyType, 0);
            mTypeCountCache.put(keyType, ret);
        }
        return ret;
    }
    
    private long getLastReportTime() {
        // When preferences hold no time, the field stays -1, so preferences are read again on
        // every call.
        if (mLastReportTime == -1) {
            mLastReportTime = mPreferences.getLong(KEY_LAST_LOG_REPORT_TIME, -1);
        }
        return mLastReportTime;
    }

    private void updateLastReportTime() {
        setLastReportTime(System.currentTimeMillis());
    }

    private void setLastReportTime(long time) {
        mLastReportTime = time;
        mPreferences.edit().putLong(KEY_LAST_LOG_REPORT_TIME, time).commit();
    }
    
    public void onRecordFailed(String failedMsg) {
        addTypeCount(KEY_TYPE_RECORD_FAILED_COUNT);
        // After two failed starts out of ten recordings, the mail body reads "录制失败率:2/10".
        int recordCnt = getTypeCount(KEY_TYPE_RECORD_COUNT);
        int failureCnt = getTypeCount(KEY_TYPE_RECORD_FAILED_COUNT);
        sendMail(wrapTitle("录制失败"), attachDeviceInfo(failedMsg + "\n录制失败率:" + failureCnt + "/" + recordCnt + "\n"));
    }
    
    public void onEncodeFailed(String failedMsg) {
        addTypeCount(KEY_TYPE_ENCODE_FAILED_COUNT);
        int recordCnt = getTypeCount(KEY_TYPE_RECORD_COUNT);
        int encodeFailedCnt = getTypeCount(KEY_TYPE_ENCODE_FAILED_COUNT);
        sendMail(wrapTitle("编码失败"), attachDeviceInfo(failedMsg + "\n编码失败率:" + encodeFailedCnt + "/" + recordCnt + "\n"));
    }

    private void sendMail(String title, String content) {
        final long lastTime = getLastReportTime();
        // The window is 24 * 60 * 60 * 1000 = 86,400,000 ms. A stored time of -1 always passes, so
        // the first failure is mailed.
        if (System.currentTimeMillis() - lastTime > 24 * 60 * 60 * 1000 
                || DebugUtil.isDebuggable(SCRPlugin.getInstance().getContext())) {
            // The time is updated before sending so that failures arriving while the mail is in
            // flight do not send again.
            updateLastReportTime();
            SRPMailLogSender.mailLog(title, content,new SRPMailLogSender.OnMailLogListener() {
                
                @Override
                public void onMailLogResult(boolean result) {
                    if (!result) {
                        // On failure the previous time is restored, so the next failure can try to
                        // mail again.
                        setLastReportTime(lastTime);
                    }
                }
            });
        }
    }

    private String wrapTitle(String title) {
        QMiApi miApi = QMiApi.getInstance(SCRPlugin.getInstance().getContext());
        String qq = String.valueOf(miApi.getUin());
        // Falls back to a "not logged in" label when the uin text is empty.
        if (TextUtils.isEmpty(qq)) {
            qq = "未登录";
        }
        // The title format is "<versionName>-<uin>-<title>", for example
        // "<versionName>-<uin>-录制失败".
        return SCRPlugin.getInstance().getVersionName() + "-" + qq + "-" + title;
    }

    private String attachDeviceInfo(String content) {
        return content
                + "\n\n----------------------- extra info -----------------------"
                + "\n" + buildExtraInfo();
    }

    private String buildExtraInfo() {
        Context context = SCRPlugin.getInstance().getContext();
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        String resolution = Integer.toString(dm.widthPixels) + "*" + Integer.toString(dm.heightPixels);
        String deviceInfo = DeviceDash.getInstance().getDeviceInfo();
        // The CPU frequency is multiplied by 1024 so formatFileSize prints it with units; the raw
        // value follows in parentheses.
        String cpuInfo = Formatter.formatFileSize(context, DeviceMemoryUtil.getCpuMaxFrequency() * 1024L) + "(" + DeviceMemoryUtil.getCpuMaxFrequency() + ")";
        int numCores = DeviceMemoryUtil.getCpuCoreCount();
        // RAM is shown formatted by formatFileSize, followed by the raw byte count.
        String ramInfo = Formatter.formatFileSize(context, DeviceMemoryUtil.getRamBytes()) + "(" + DeviceMemoryUtil.getRamBytes() + ")";

        return "deviceinfo:" + deviceInfo
                + "\n分辨率：" + resolution
                + "\ncpu频率:" + cpuInfo
                + "\ncpu核数:" + numCores
                + "\n设备RAM内存:" + ramInfo;
    }
}
