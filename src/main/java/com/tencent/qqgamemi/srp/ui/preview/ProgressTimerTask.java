/*
 * Timer-thread task that, while progress is running, posts a ProgressUpdateTask so that views are
 * updated only on the main thread.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final PreviewUiLogic owner;

    ProgressTimerTask(PreviewUiLogic preview) {
        owner = preview;
    }

    @Override
    public void run() {
        if (owner.progressRunning) {
            owner.mainHandler.post(new ProgressUpdateTask(this));
        }
    }

}
