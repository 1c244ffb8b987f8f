/*
 * Clock callback that, while the status dialog is recording, formats the time since
 * recordStartTime as mm:ss and posts a RecordTimerTextUpdater to the dialog's handler to show it.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.component.utils.clock.Clock;
import com.tencent.component.utils.clock.OnClockListener;

class RecordTimerListener implements OnClockListener {
    final RecordStatusDialog dialog;

    RecordTimerListener(RecordStatusDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onClockArrived(Clock clock) {
        // Outside RECORDING nothing is formatted or posted, and false is returned.
        if(dialog.getStatus() != RecordStatusDialog.Status.RECORDING){
            return false;
        }

        // Elapsed recording time formatted as mm:ss
        long interval = System.currentTimeMillis() - dialog.recordStartTime;
        // seconds holds the whole seconds within the current minute. For example, 125000 ms gives
        // minutes 2 and seconds 5, shown as "02:05".
        final long seconds = interval % 60000L / 1000L;
        final long minutes = interval / 60000L;
        final StringBuilder sb = new StringBuilder();

        // Minutes are not capped at 59: 7500000 ms gives minutes 125 and seconds 0, shown as
        // "125:00".
        if (minutes < 1) {
            sb.append("00");
        } else {
            if (minutes < 10) {
                sb.append("0").append(minutes);
            } else {
                sb.append(minutes);
            }
        }

        sb.append(":");

        if (seconds < 10) {
            sb.append("0").append(seconds);
        } else {
            sb.append(seconds);
        }

        // The formatted text goes through dialog.handler rather than being set on the view here.
        dialog.handler.post(new RecordTimerTextUpdater(this, sb));

        return true;
    }
}
