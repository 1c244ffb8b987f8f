/*
 * Runs on the main thread once a loading dialog times out. It shows a failure dialog with that
 * dialog's message only while the class-wide timeout flag is on, then dismisses the loading dialog
 * in both cases.
 */
package com.tencent.qqgamemi.srp.ui.widget.dialog;

class TimeoutAction implements Runnable {
    final TimeoutTask task;

    TimeoutAction(TimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (LoadingDialog.timeoutEnabled) {
            new LoadFailedDialog(task.owner.getContext(), task.owner.message).show();
        }
        task.owner.dismiss();
    }
}
