/*
 * Buffers user-action statistics in memory, turns them into ReportDataStruct rows, writes them
 * through ReportDataTable, and schedules SendDataTask on the shared ThreadPool. Four buffers are
 * kept: QMi actions, QMi DOP actions, common control actions and detail visits. Each is guarded by
 * locking on its own list. Each flush copies a list into rows tagged with a fixed report type,
 * inserts them and clears the list. QMi buffers flush after more than five items or once their
 * oldest item times out, and then schedule a send. The other two flush after more than fifty items
 * without sending; detail visits instead schedule a send every 51st visit. The page id set by an
 * exposure visit is stamped on later common control actions.
 */
package com.tencent.gamejoy.business.stat;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.util.SparseIntArray;

import com.tencent.component.ComponentContext;
import com.tencent.component.protocol.ProtocolAgent;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.gamejoy.protocol.ProtocolRuntimeConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserAccessStatics {

    private static final String TAG = "UserAccessStatics_SYB";

    public static final String PAGE_EXPOSURE = "100";

    private int mCurrentPageId;

    final int STATICS_TIME = 3 * 60 * 1000;

    final int MAX_UPLOAD_COUNT = 50;

    /**
     * Counts detail visits since the last send triggered by uploadData; reset to 0 at each such
     * send.
     */
    private int mDataCount = 0;

    private static final int MAX_CACHE_COUNT = 50;

    private static final int MAX_CACHE_QMI_COUNT = 5;

    static volatile boolean bIsSending = false;

    private final SparseIntArray mPageVisitCount = new SparseIntArray(MAX_CACHE_COUNT);

    /**
     * Created eagerly when the class initializes, so the constructor, including its
     * ReportDataTable setup, runs then on whichever thread first touches the class.
     */
    private static UserAccessStatics mInstance = new UserAccessStatics();

    private final ArrayList mCtrlStatics = new ArrayList();

    private final ArrayList mQMiVisitCount = new ArrayList();

    private final ArrayList mQMiDOPs = new ArrayList();

    ProtocolAgent protocolAgent = new DefaultProtocolAgent();

    private final ArrayList mGameCtrlStatics = new ArrayList();

    private final ArrayList mDetailStaticsList = new ArrayList();

    static ProtocolRuntimeConfig sProtocolRuntimeConfig;

    SendRunnable sendRunnable = new SendRunnable(this);

    ReportDataTable reportDataTable;

    /**
     * Set only by detail visits whose extraData equals PAGE_EXPOSURE; empty until then, and copied
     * into each CommonCtrlAction.
     */
    private String mNewCurrentPageId = "";

    public UserAccessStatics() {
        // Posts message 0 to a handler on the main looper, so whatever StaticsHandler does with it
        // happens on the main thread after this constructor returns.
        StaticsHandler handler = new StaticsHandler(this, Looper.getMainLooper());
        handler.sendEmptyMessage(0);
        reportDataTable = new ReportDataTable(ComponentContext.getContext());
    }

    public static UserAccessStatics getInstance() {
        return mInstance;
    }

    public void addPageVisitCount(int pageId) {

    }

    public int getCurrentPageId() {
        return mCurrentPageId;
    }

    private void saveAndClearPageData() {
    }

    /**
     * Formats pageId|times; for example 12 and 3 give 12|3.
     */
    private String packagePageData(int pageId, int times) {
        StringBuilder sb = new StringBuilder();
        sb.append(pageId).append('|').append(times);
        return sb.toString();
    }

    public void addQMiAction(int actionId, long time, String activityId, String data, String appid,
            String resv) {
        synchronized (mQMiVisitCount) {
            QMiAction action = QMiAction.create(actionId, time, activityId, data,
                    appid, resv);
            mQMiVisitCount.add(action);
            // Checked after the add, so the list has at least one item and get(0) in isQMiTimeout
            // has an element to read.
            boolean isTimeOut = isQMiTimeout();
            LogUtil.d(TAG, "qmi action " + action.toReportString() + " timeout=" + isTimeOut);
            // Flushes on the sixth buffered action (size 6 > 5) or as soon as the oldest one has
            // timed out.
            if (mQMiVisitCount.size() > MAX_CACHE_QMI_COUNT || isTimeOut) {
                LogUtil.d(TAG, "qmi addQMiAction save and send");
                saveAndClearQMiData();
            }
        }
    }

    public void addQMiAction(int actionId, long time, String activityId, String data, String appid) {
        this.addQMiAction(actionId, time, activityId, data, appid, null);
    }

    public static void addQMiAction(int type, String activityName, Context context) {
        String appid = getTopActivityName(context);
        String packageName = context.getPackageName();
        // The arguments shift slots: the top task's package name goes in activityId, activityName
        // goes in data, and this app's package goes in appid.
        getInstance().addQMiAction(type, System.currentTimeMillis(), appid, activityName,
                packageName);
    }

    public void addQMiDopAction(String currentPageId, String nextPageId, String controlId,
            String serviceId, int style, String resv1, String resv2, String resv3, String resv4) {
        synchronized (mQMiDOPs) {
            QMiDopAction action = QMiDopAction.create(
                    currentPageId, nextPageId, controlId, serviceId, style, resv1, resv2, resv3,
                    resv4);
            mQMiDOPs.add(action);
            boolean isTimeOut = isDopTimeout();
            LogUtil.d(TAG, "qmi dop action " + action.toReportString() + " timeout=" + isTimeOut + "; mQMiDOPs.size() = "
                    + mQMiDOPs
                    .size());
            // Same rule as the QMi buffer: the sixth action, or a timed-out oldest one, triggers a
            // flush.
            if (mQMiDOPs.size() > MAX_CACHE_QMI_COUNT || isTimeOut) {
                LogUtil.d(TAG, "qmi dop action addQMiDopAction start save and clear");
                saveAndClearNewQMiDopData();
            }
        }
    }

    /**
     * DOP
     */
    private void saveAndClearNewQMiDopData() {

        ArrayList datas = new ArrayList();

        // Reentrant: addQMiDopAction already holds this lock, so the insert and clear run under it
        // and no action can be added between copy and clear.
        synchronized (mQMiDOPs) {

            Iterator it = mQMiDOPs.iterator();
            QMiDopAction action = null;
            while (it.hasNext()) {
                action = (QMiDopAction) it.next();
                if (action == null) {
                    continue;
                }
                ReportDataStruct data = new ReportDataStruct();
                data.reportType = 804;
                data.reportContent = action.toReportString();
                datas.add(data);
            }
            reportDataTable.insertRecords(datas);
            mQMiDOPs.clear();
        }
        // The send is scheduled after this method's own synchronized block, though a calling
        // addQMiDopAction still holds the mQMiDOPs lock.
        sendData();
    }

    /**
     * @return 是否过期
     */
    private boolean isDopTimeout() {

        // Looks only at the oldest buffered action; the caller has just added one, so the list is
        // non-empty.
        QMiDopAction temp = (QMiDopAction) mQMiDOPs.get(0);

        return (temp != null ? temp.isTimeout() : false);
    }

    public static String getTopActivityName(Context context) {

        // Returns the package name, not the class name, of the top task's activity, or an empty
        // string when none is found.
        String topActivityClassName = "";

        ComponentName cn = getTopActivity(context);

        if (cn != null) {
            topActivityClassName = cn.getPackageName();
        }
        return topActivityClassName;
    }

    public static ComponentName getTopActivity(Context mContext) {

        ActivityManager manager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tagList;

        try {

            // Asks only for the single most recent task; any exception is logged and the method
            // returns null.
            tagList = manager.getRunningTasks(1);

            if (tagList != null && tagList.size() > 0) {

                ActivityManager.RunningTaskInfo info = tagList.get(0);

                if (info != null) {
                    return info.topActivity;
                }

            }

        } catch (Exception e) {

            Log.e(TAG, e.getMessage(), e);

        }

        return null;

    }

    private void saveAndClearQMiData() {
        synchronized (mQMiVisitCount) {
            ArrayList datas = new ArrayList();
            QMiAction action = null;
            // Each buffered action becomes one row tagged 404, with its toReportString as content.
            for (int i = 0; i < mQMiVisitCount.size(); i++) {
                action = (QMiAction) mQMiVisitCount.get(i);
                ReportDataStruct data = new ReportDataStruct();
                data.reportType = 404;
                data.reportContent = action.toReportString();
                LogUtil.d(TAG, "saveAndClearQMiData " + data.reportContent);
                datas.add(data);
            }
            reportDataTable.insertRecords(datas);
            mQMiVisitCount.clear();
        }
        // When called from addQMiAction, the send is scheduled while that caller still holds the
        // mQMiVisitCount lock; when called from freshQMiData, no list lock is held here.
        sendData();
    }

    private boolean isQMiTimeout() {
        QMiAction temp = (QMiAction) mQMiVisitCount.get(0);
        return (temp != null ? temp.isTimeout() : false);
    }

    public void addCtrlAction(int pageId, int ctrlId) {
    }

    private void saveAndClearCtrlData() {

    }

    public void addCommonCtrlAction(int ctrlId, String mod) {
        synchronized (this.mGameCtrlStatics) {
            CommonCtrlAction action = new CommonCtrlAction();
            action.pageId = mNewCurrentPageId;
            action.ctrlId = ctrlId;
            action.mod = mod;
            Log.d(TAG, "addCommonCtrlAction:" + action.toReportString());
            mGameCtrlStatics.add(action);
            // Flushes once the buffer passes 50 items, that is on the 51st action; no send is
            // scheduled here.
            if (mGameCtrlStatics.size() > MAX_CACHE_COUNT) {
                saveAndClearCommonCtrlData();
            }
        }

    }

    /**
     * Called from addCommonCtrlAction and from saveAll, each holding the mGameCtrlStatics lock.
     */
    private void saveAndClearCommonCtrlData() {
        // Rows are tagged 801; the caller's lock means no addCommonCtrlAction can land between the
        // copy and the clear.
        ArrayList datas = new ArrayList();
        Iterator it = mGameCtrlStatics.iterator();
        CommonCtrlAction action = null;
        while (it.hasNext()) {
            action = (CommonCtrlAction) it.next();
            ReportDataStruct data = new ReportDataStruct();
            data.reportType = 801;
            data.reportContent = action.toReportString();
            datas.add(data);
        }
        reportDataTable.insertRecords(datas);
        mGameCtrlStatics.clear();

    }

    public synchronized void sendData() {

        // Only schedules SendDataTask on the shared pool; synchronized on this instance, so
        // concurrent callers submit one at a time.
        ThreadPool.getInstance().submit(new SendDataTask(this));

    }

    /**
     * Persists buffered common control and detail data without scheduling a send; the QMi buffers
     * are left to freshQMiData or their own thresholds.
     */
    public void saveAll() {
        Log.d(TAG, "saveAll");
        saveAndClearPageData();
        saveAndClearCtrlData();
        // Takes the list lock that saveAndClearCommonCtrlData expects its caller to hold.
        synchronized (mGameCtrlStatics) {
            saveAndClearCommonCtrlData();
        }
        saveAndClearNewStaticsData();// 这里把无特殊控制的数据加到保存的datalist中了.
    }

    private void uploadData() {
        this.mDataCount++;
        // Counts every detail visit: the 51st call makes the count 51 > 50, schedules a send and
        // resets to 0, so a send follows every 51 visits.
        if (mDataCount > MAX_UPLOAD_COUNT) {
            sendData();
            mDataCount = 0;
        }
    }

    public void addDetailVisit(String lastPageId, String currentPageId, int position,
            String contentId, String action, String... controlIds) {
        this.addDetailVisit(lastPageId, currentPageId, position, contentId, action, null,
                controlIds);
    }

    public void addDetailVisit(String lastPageId, String currentPageId, int position,
            String contentId, String action, String extraData, String[] controlIds) {
        DetailStaticsData data = new DetailStaticsData(lastPageId, currentPageId, controlIds,
                position, contentId, action, extraData);

        // Only the seven-argument overload can carry extraData; the varargs overload passes null
        // and so never changes the current page id.
        if (PAGE_EXPOSURE.equals(extraData)) {
            this.mNewCurrentPageId = currentPageId;
        }
        addDetailVisitInner(data);

    }

    private void addDetailVisitInner(DetailStaticsData data) {
        synchronized (mDetailStaticsList) {
            // Counted under the list lock, so changes to mDataCount are serialized by
            // mDetailStaticsList.
            uploadData();

            Log.d("NewStatics", data.toString());
            mDetailStaticsList.add(data);

            // Flushes on the 51st buffered visit while this lock is held, so the rows for that
            // flush are also inserted under it.
            if (mDetailStaticsList.size() > MAX_CACHE_COUNT) {
                saveAndClearNewStaticsData();
            }
        }

    }

    public void saveAndClearNewStaticsData() {

        ArrayList<ReportDataStruct> datas = new ArrayList<ReportDataStruct>();
        synchronized (mDetailStaticsList) {
        // Rows are built and the list is cleared under the lock. When called directly, the insert
        // runs after release, so new visits can be buffered meanwhile.
        for (final DetailStaticsData data : (ArrayList<DetailStaticsData>) mDetailStaticsList) {
            if (data == null) {
                continue;
            }
            ReportDataStruct reportData = new ReportDataStruct();
            reportData.reportType = 800;
            reportData.reportContent = data.getFormatString();
            datas.add(reportData);
        }
            mDetailStaticsList.clear();
        }
        reportDataTable.insertRecords(datas);

    }

    public void freshQMiData() {
        LogUtil.d(TAG, "freshQMiData");
        this.saveAndClearQMiData();
    }

    /**
     * A null agent is ignored and the previous one, initially DefaultProtocolAgent, is kept.
     */
    public void setProtocolAgent(ProtocolAgent protocol) {
        if (protocol != null) {
            this.protocolAgent = protocol;
        }
    }

    public static void setProtocolRuntimeConfig(ProtocolRuntimeConfig pic) {
        sProtocolRuntimeConfig = pic;
    }

    /**
     * Null until setProtocolRuntimeConfig is called.
     */
    public static ProtocolRuntimeConfig getProtocolRuntimeConfig() {
        return sProtocolRuntimeConfig;
    }

    public static final class DetailStaticsData {

        public String mLastPageId;

        public String mCurrentPageId;

        public String[] mControllIds;

        public int mPosition;

        public String mContentId;

        public String mAction;

        public String mExtraData;

        public DetailStaticsData(String lastPageId, String currentPageId,
                String[] controIds, int position, String contentId, String action,
                String extraData) {
            this.mLastPageId = lastPageId;
            this.mCurrentPageId = currentPageId;
            this.mControllIds = controIds;
            this.mPosition = position;
            // Position 0 is stored as 1, so formatted positions start at 001.
            if (mPosition == 0) {
                mPosition = 1;
            }
            this.mContentId = contentId;
            this.mAction = action;
            this.mExtraData = extraData;
        }

        public String getFormatString() {

            final StringBuilder sb = new StringBuilder();

            sb.append(this.mLastPageId).append('|').append(this.mCurrentPageId)
                    .append('|');

            // Joins ids with underscores: {7, 9} gives 7_9, a single id appears alone, and an
            // empty or null array adds nothing between the bars.
            if (this.mControllIds != null) {
                int i = 0;
                for (; i < mControllIds.length - 1; i++) {
                    sb.append(mControllIds[i]).append('_');
                }
                if (i < mControllIds.length) {
                    sb.append(mControllIds[i]);
                }
            }

            sb.append('|').append(mContentId).append('|').append(getPosition(mPosition))
                    .append('|');

            // Null fields print as the text null. Example: last 1, current 2, ids {7, 9}, content
            // c, position 3, action x and extra null give 1|2|7_9|c|003|x|null.
            sb.append(mAction).append("|").append(mExtraData);

            return sb.toString();

        }

        private String getPosition(int position) {
            String strPosition = String.valueOf(position);
            // Zero-pads to three digits: 7 gives 007, 42 gives 042, and 123 or more is left as is.
            if (position < 10) {
                strPosition = "00" + position;
            } else if (position < 100) {
                strPosition = "0" + position;
            }

            return strPosition;
        }

        @Override
        public String toString() {
            return getFormatString();
        }
    }

}
