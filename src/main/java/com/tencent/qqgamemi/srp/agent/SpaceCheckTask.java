/*
 * On each clock tick it has the record task check the space left for recording, and it returns
 * true on every tick.
 */
package com.tencent.qqgamemi.srp.agent;

import com.tencent.component.utils.clock.Clock;
import com.tencent.component.utils.clock.OnClockListener;

/**
 * 录制时定时检测剩余空间。
 */
class SpaceCheckTask implements OnClockListener {
    final RecordTask task;

    SpaceCheckTask(RecordTask task) {
        this.task = task;
    }

    @Override
    public boolean onClockArrived(Clock clock) {
        task.checkAvailableSpace();
        return true;
    }
}
