/*
 * Timer task that fires on the Timer's background thread and only posts a TimeoutAction to the
 * loading dialog's main-looper handler, so all UI work happens on the main thread.
 */
package com.tencent.qqgamemi.srp.ui.widget.dialog;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final LoadingDialog owner;
    TimeoutTask(LoadingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.post(new TimeoutAction(this));
    }
}
