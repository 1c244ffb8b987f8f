/*
 * Stores ReportDataStruct rows in a database through an EntityManager, using a separate table for
 * each app process. The constructor works out the process suffix once. The other methods pass
 * straight through to the manager for bulk insert, read-all and delete.
 */
package com.tencent.gamejoy.business.stat;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.db.EntityManager;
import com.tencent.component.db.EntityManagerFactory;

import java.util.List;

public class ReportDataTable {

    private static final int DB_VERSION = 1;

    private static final String TAG = "ReportDataTable";

    private EntityManager mEntityManager;

    public ReportDataTable(Context context) {
        String processName = null;
        try {
            String currentProcessName = getCurrentProcessName(context);
            // A name such as pkg:push yields push and the table UserReportData_push. Any other
            // outcome falls back to main: a name with no colon, a failed lookup, or a name like
            // pkg: (split drops the trailing empty part, so index 1 throws and is caught).
            if (currentProcessName != null && currentProcessName.contains(":")) {
                processName = currentProcessName.split(":")[1];
            } else {
                processName = null;
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(processName)) {
            processName = "main";
        }
        mEntityManager = EntityManagerFactory.getInstance(context, DB_VERSION,
                "gamejoy_report", null, null).getEntityManager(
                ReportDataStruct.class, "UserReportData_" + processName);
    }

    private static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        if (processName == null) {
            return true;
        }
        return !processName.contains(":");
    }

    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> activityManagerProcesses = mActivityManager
                .getRunningAppProcesses();
        // Returns null when the process list is null or empty, or when no entry has this process
        // id.
        if (activityManagerProcesses != null && activityManagerProcesses.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManagerProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public void insertRecords(List datas) {
        // datas must not be null, since its size is logged before the insert.
        Log.d(TAG, "insertRecords datas:" + datas.size());
        mEntityManager.insertAll(datas);
    }

    public List readAll() {
        List reportDatas = mEntityManager.findAll();
        return reportDatas;
    }

    public void deleteAll() {
        mEntityManager.deleteAll();
    }

    public void deleteAll(List datas) {
        mEntityManager.delete(datas);
    }

}
