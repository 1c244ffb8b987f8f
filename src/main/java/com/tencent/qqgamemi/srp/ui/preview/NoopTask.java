/*
 * Runnable that LoadVideoJob posts when the video file is missing; running it has no effect.
 */
package com.tencent.qqgamemi.srp.ui.preview;

class NoopTask implements Runnable {
    final LoadVideoJob loader;

    NoopTask(LoadVideoJob loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // nothing to do
    }
}
