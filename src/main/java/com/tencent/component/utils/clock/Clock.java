package com.tencent.component.utils.clock;

/**
 * A repeating tick handed to an {@link OnClockListener} until the listener returns false or the
 * clock is cancelled.
 */
public abstract class Clock {

    private final OnClockListener listener;
    private volatile boolean canceled;

    protected Clock(OnClockListener listener) {
        this.listener = listener;
    }

    public boolean isCanceled() {
        return canceled;
    }

    void markCanceled() {
        canceled = true;
    }

    /**
     * Runs one tick. Returns whether the clock goes on.
     */
    boolean tick() {
        if (!canceled && !listener.onClockArrived(this)) {
            canceled = true;
        }
        return !canceled;
    }
}
