package com.tencent.component.utils.clock;

import android.os.Handler;
import android.os.Looper;

/**
 * A clock that ticks on the main thread, so its listener may touch views.
 */
public class SimpleClock extends Clock implements Runnable {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final long periodMs;

    private SimpleClock(long periodMs, OnClockListener listener) {
        super(listener);
        this.periodMs = periodMs;
    }

    /**
     * Starts a clock: the first tick after firstDelayMs, then one every periodMs.
     */
    public static SimpleClock set(long periodMs, long firstDelayMs, OnClockListener listener) {
        SimpleClock clock = new SimpleClock(periodMs, listener);
        sHandler.postDelayed(clock, firstDelayMs);
        return clock;
    }

    public static void cancel(SimpleClock clock) {
        if (clock != null) {
            clock.markCanceled();
            sHandler.removeCallbacks(clock);
        }
    }

    @Override
    public void run() {
        if (tick()) {
            sHandler.postDelayed(this, periodMs);
        }
    }
}
