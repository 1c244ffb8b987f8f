package com.tencent.qqgamemi.srp.ui.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-looper handler behind DelayedRunner: runs the Runnable carried in a message with what 1000.
 */
class RunnableHandler extends Handler {
    private static final int WHAT_RUN = 1000;

    RunnableHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT_RUN && msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
