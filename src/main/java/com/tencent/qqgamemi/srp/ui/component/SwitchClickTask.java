/*
 * Runnable that calls performClick on the stored switch button each time it runs.
 */
package com.tencent.qqgamemi.srp.ui.component;

final class SwitchClickTask implements Runnable {
    final SwitchButton button;

    SwitchClickTask(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.performClick();
    }
}
