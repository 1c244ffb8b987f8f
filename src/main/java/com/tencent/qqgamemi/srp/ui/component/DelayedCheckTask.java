/*
 * Runnable that flags the switch button for refresh, invalidates it so it redraws, and then
 * applies the checked state it was given.
 */
package com.tencent.qqgamemi.srp.ui.component;

class DelayedCheckTask implements Runnable {
    final SwitchButton button;
    final boolean checked;

    DelayedCheckTask(SwitchButton button, boolean checked) {
        this.button = button;
        this.checked = checked;
    }

    @Override
    public void run() {
        button.needsRefresh = true;
        button.invalidate();
        button.setChecked(checked);
    }
}
