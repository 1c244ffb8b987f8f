/*
 * Keeps counts of recordings, recording failures and encoding failures in the settings
 * SharedPreferences and uploads failure reports through ReportUploader. Each failure call bumps
 * its counter and builds a body from the reason, a failure ratio and device details. It builds a
 * title from the plugin version name, uin and failure kind, then lets sendReportIfDue decide
 * whether to upload. The last report time is cached in memory and persisted, and
 * ReportUploadCallback puts back the earlier time when an upload fails.
 */
package com.tencent.qqgamemi.srp.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.component.os.info.DeviceDash;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.SrpSettings;
import com.tencent.qqgamemi.srp.util.DeviceMemoryUtil;
import com.tencent.qqgamemi.srp.util.NetworkUtil;
import com.tencent.qqgamemi.srp.util.report.ReportUploader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * qmi stat
 *
 */
public class RecordStatistics {
    /**录制总次数统计KEY*/
    private static final String RECORD_COUNT_KEY = "srp_record_count";
    /**录制失败次数统计KEY*/
    private static final String RECORD_FAILED_COUNT_KEY = "srp_record_failed_count";
    /**编码失败次数统计KEY*/
    private static final String ENCODE_FAILED_COUNT_KEY = "srp_encode_failed_count";
    /**上次统计时间*/
    private static final String LAST_REPORT_TIME_KEY = "srp_last_log_report_time";
    /**单例*/
    private static volatile RecordStatistics instance = new RecordStatistics();

    /**
     * -1 means not yet loaded, and getLastReportTime then reads it lazily. A stored -1 (never
     * reported) is re-read on each call until a time is saved.
     */
    private long lastReportTime = -1;
    /**
     * Raw map from key to Integer count, filled by incrementCount and getCount; getCount casts
     * entries back to Integer.
     */
    private ConcurrentHashMap countCache = new ConcurrentHashMap();

    /**
     * Initialized while the eagerly created singleton is constructed, so SCRPlugin must already
     * have a context when this class is first loaded.
     */
    private SharedPreferences prefs = SCRPlugin.getInstance().getContext().getSharedPreferences(
            SrpSettings.SETTINGS_FILE_NAME, Context.MODE_PRIVATE);

    private RecordStatistics() {
    }

    /**
     * 获取唯一实例
     * @return 实例
     */
    public static RecordStatistics getInstance() {
        return instance;
    }

    /**
     * 录制总次数加1
     */
    public void incrementRecordCount() {
        incrementCount(RECORD_COUNT_KEY);
    }

    private void incrementCount(String key) {
        // Reads the count from prefs rather than the cache, writes it back synchronously with
        // commit, then refreshes the cache. For example, a stored 4 becomes 5 in both places.
        int count = prefs.getInt(key, 0);
        prefs.edit().putInt(key, ++count).commit();
        countCache.put(key, count);
    }

    private int getCount(String key) {
        // On a cache miss the count is loaded from prefs and cached, so a key that was never
        // incremented reads as 0.
        Object obj = countCache.get(key);
        if (obj == null) {
            obj = prefs.getInt(key, 0);
            countCache.put(key, obj);
        }
        return (Integer) obj;
    }

    /**
     * 获取上次上报时间
     * @return 上次上报时间
     */
    private long getLastReportTime() {
        if (lastReportTime == -1) {
            lastReportTime = prefs.getLong(LAST_REPORT_TIME_KEY, -1);
        }
        return lastReportTime;
    }

    private void markReportTime() {
        saveLastReportTime(System.currentTimeMillis());
    }

    /**保存上次上报的时间*/
    void saveLastReportTime(long lastReportTime) {
        this.lastReportTime = lastReportTime;
        prefs.edit().putLong(LAST_REPORT_TIME_KEY, lastReportTime).commit();
    }

    /**
     * 录制失败回调
     * @param failedReason
     */
    public void onRecordFailed(String failedReason) {
        incrementCount(RECORD_FAILED_COUNT_KEY);
        // The ratio is built by string concatenation, so 3 failures out of 10 recordings prints
        // 3/10. A record count of 0 is printed as is, not divided.
        int recordCount = getCount(RECORD_COUNT_KEY);
        int failCount = getCount(RECORD_FAILED_COUNT_KEY);

        // upload
        String data = failedReason + "\n录制失败率:" + failCount + "/" + recordCount + "\n";
        String title = buildReportTitle("录制失败");
        data = appendDeviceInfo(data);
        sendReportIfDue(title, data);
    }

    /**
     * 编码失败回调
     * @param failedReason
     */
    public void onEncodeFailed(String failedReason) {
        // Same flow as onRecordFailed, but it counts encoding failures against the same total
        // recording count.
        incrementCount(ENCODE_FAILED_COUNT_KEY);
        int recordCount = getCount(RECORD_COUNT_KEY);
        int failCount = getCount(ENCODE_FAILED_COUNT_KEY);
        // upload
        String data = failedReason + "\n编码失败率:" + failCount + "/" + recordCount + "\n";
        String title = buildReportTitle("编码失败");
        data = appendDeviceInfo(data);
        sendReportIfDue(title, data);
    }

    /**
     * Uploads when more than 24 hours (86,400,000 ms) have passed since the last report; with a
     * last time of -1 the gap always exceeds this. Otherwise it uploads only if the network is
     * available. In both cases it stores the current time first and gives the earlier time to
     * ReportUploadCallback so a failed upload can restore it.
     */
    private void sendReportIfDue(String title, String data) {
        long timeInterval = 24 * 60 * 60 * 1000; // 24 hour
        long lastReportTime = getLastReportTime();
        long currentReportTime = System.currentTimeMillis();
        if (currentReportTime - lastReportTime > timeInterval) { // 距离上次上报超出时间间隔
            markReportTime();
            ReportUploader.upload(title, data, new ReportUploadCallback(this,
                    lastReportTime));
        } else if (NetworkUtil.isNetworkAvailable(SCRPlugin.getInstance().getContext())) {
            // network available
            markReportTime();
            ReportUploader.upload(title, data, new ReportUploadCallback(this,
                    lastReportTime));
        }
    }

    private String buildReportTitle(String failedReason) {
        // The uin value is turned into text with String.valueOf. The placeholder is used only when
        // that text is empty.
        String uinStr = String.valueOf(QMiApi.getInstance(
                SCRPlugin.getInstance().getContext()).getUin());
        String uin = TextUtils.isEmpty(uinStr) ? "未登录" : uinStr;
        // The title has the form versionName-uin-kind; for uin 12345 and a recording failure it
        // ends in 12345-录制失败.
        return SCRPlugin.getInstance().getVersionName() + "-" + uin + "-"
                + failedReason;
    }

    private String appendDeviceInfo(String data) {
        data += "\n\n----------------------- extra info -----------------------\n";
        Context context = SCRPlugin.getInstance().getContext();
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size comes from the default display's metrics and is written as width*height in
        // pixels, for example 1080*1920.
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(dm);
        String screenSize = Integer.toString(dm.widthPixels) + "*"
                + Integer.toString(dm.heightPixels); // 分辨率
        String deviceInfo = DeviceDash.getInstance().getDeviceInfo();
        // The value on the line labelled cpu频率 is total memory: getTotalMemoryKb times 1024 gives
        // bytes for formatFileSize, followed by the raw KB figure in parentheses.
        String memSize = Formatter.formatFileSize(context,
                DeviceMemoryUtil.getTotalMemoryKb() * 1024L)
                + "("
                + DeviceMemoryUtil.getTotalMemoryKb()
                + ")"; // cpu频率
        int cpuCores = DeviceMemoryUtil.getCpuCount(); // cpu核数
        // RAM is shown as the formatted byte size followed by the raw byte count in parentheses.
        String ramInfo = Formatter.formatFileSize(context,
                DeviceMemoryUtil.getRamBytes())
                + "("
                + DeviceMemoryUtil.getRamBytes() + ")"; // RAM内存
        data += "deviceinfo:" + deviceInfo + "\n分辨率：" + screenSize + "\ncpu频率:"
                + memSize + "\ncpu核数:" + cpuCores + "\n设备RAM内存:" + ramInfo;
        return data;
    }
}
