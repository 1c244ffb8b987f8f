package com.tencent.component.utils.clock;

/**
 * Called at each tick of a {@link Clock}.
 */
public interface OnClockListener {

    /**
     * @return true to keep the clock going, false to stop it
     */
    boolean onClockArrived(Clock clock);
}
