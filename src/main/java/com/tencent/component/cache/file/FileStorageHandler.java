/*
 * Checks free space on external storage, internal storage or both, and reacts when less than 10
 * MiB is available. checkStorage throttles calls so only every fourth unforced call measures
 * anything, and checkDirectory measures the volume with StatFs. Below the threshold, checkLowSpace
 * applies a second throttle, so only every third unforced report reaches onLowStorage.
 * onLowStorage logs the sizes and submits a LowStorageJob to the shared ThreadPool, with at most
 * one job running at a time. The two AtomicInteger counters are the only state shared between
 * calls, and a forced call resets both.
 */
package com.tencent.component.cache.file;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.tencent.component.cache.StorageUtils;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.component.utils.thread.ThreadPoolTask;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class FileStorageHandler
{
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context appContext;
    private int checkCount;
    final FileStorageCallback callback;
    /**
     * Counts unforced low-space reports since the last one that was handled; external and internal
     * reports share this one counter.
     */
    private final AtomicInteger lowStorageCounter = new AtomicInteger(0);
    private long lastCheckTime;
    private ThreadPoolTask lowStorageTask;
    /**
     * Counts unforced checkStorage calls since the last real check.
     */
    private final AtomicInteger modeCounter = new AtomicInteger(0);

    public FileStorageHandler(Context context, FileStorageCallback callback)
    {
        // Holds the application context, which lives as long as the process, rather than a
        // possibly shorter-lived caller context.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
    }

    public void checkStorage(FileStorageHandler$Mode mode)
    {
        checkStorage(mode, false);
    }

    /**
     * getAndIncrement returns 0, 1 and 2 on the first three unforced calls, which return early;
     * the fourth returns 3 and goes on. A forced call skips the increment. A null mode returns
     * before counting.
     */
    public void checkStorage(FileStorageHandler$Mode mode, boolean force)
    {
        // unless forced, only every fourth call performs a check
        if ((mode == null) || ((!force) && (this.modeCounter.getAndIncrement() < 3)))
            return;
        // Restarts the cycle, so the next three unforced calls are skipped again.
        this.modeCounter.set(0);
        switch (mode)
        {
        case EXTERNAL:
            checkDirectory(true, force);
            break;
        case INTERNAL:
            checkDirectory(false, force);
            break;
        case BOTH:
            checkDirectory(true, force);
            checkDirectory(false, force);
            break;
        default:
            break;
        }
    }

    private void checkDirectory(boolean external, boolean force)
    {
        File directory;
        // External storage is measured only when StorageUtils reports it available; internal
        // storage is always measured.
        if ((!external) || (StorageUtils.isExternalAvailable()))
        {
            if (external)
                directory = Environment.getExternalStorageDirectory();
            else
                directory = Environment.getDataDirectory();
            if (directory != null)
            {
                // walk up to the nearest existing directory
                while (!directory.exists())
                    directory = directory.getParentFile();
                StatFs statFs = new StatFs(directory.getAbsolutePath());
                // Casting to long before multiplying avoids int overflow; for example, 2,000,000
                // blocks of 4096 bytes is about 8.2e9 bytes, past the int range.
                long totalSize = (long) statFs.getBlockCount() * statFs.getBlockSize();
                long availableSize = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
                // 10485760 bytes is 10 MiB; at or above it nothing happens.
                if (availableSize < 10485760L)
                    checkLowSpace(totalSize, availableSize, external, force);
            }
        }
    }

    private int calcReserve(int total, int value)
    {
        float ratio;
        if (total > 0)
        {
            if ((float) value / total < 0.12F)
                ratio = 0.05F;
            else
                ratio = 0.1F;
        }
        else
            return total;
        return (int)(ratio * total);
    }

    /**
     * Unforced reports 1 and 2 see 0 and 1 and are dropped; the third sees 2, resets the counter
     * and is handled. A forced report always passes.
     */
    private void checkLowSpace(long totalSize, long availableSize, boolean external, boolean force)
    {
        // unless forced, only every third low-space report is handled
        if ((force) || (this.lowStorageCounter.getAndIncrement() >= 2))
        {
            this.lowStorageCounter.set(0);
            onLowStorage(totalSize, availableSize, external);
        }
    }

    private void notifyLowStorage(Context context)
    {
        if ((context != null) && (shouldNotify()))
            mainHandler.post(new LowStorageNotifier(this, context));
    }

    private boolean shouldNotify()
    {
        boolean notify = false;
        // the minimum interval grows with every notification, approaching 30 minutes
        long interval = (long)((1.0F - 1.0F / (this.checkCount / 6.0F + 1.0F)) * 1.8E06F);
        long now = System.currentTimeMillis();
        if (now - this.lastCheckTime >= interval)
            notify = true;
        if (notify)
        {
            if (this.checkCount < Integer.MAX_VALUE)
                this.checkCount = (1 + this.checkCount);
            this.lastCheckTime = now;
        }
        return notify;
    }

    /**
     * Subclasses may override this. The lock makes the check-and-submit atomic, so a report
     * arriving while a job is still running is only logged.
     */
    protected void onLowStorage(long totalSize, long availableSize, boolean external)
    {
        LogUtil.warn("FileStorageHandler", "low storage: totalSize=" + totalSize + ", availableSize=" + availableSize + ", external=" + external);
        synchronized (this)
        {
            if ((this.lowStorageTask == null) || (this.lowStorageTask.isDone()))
                this.lowStorageTask = ThreadPool.getInstance().submit(new LowStorageJob(this, external, this.appContext));
            return;
        }
    }
}
