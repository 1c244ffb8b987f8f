/*
 * Runnable that forwards a record status panel click to the dialog's onPanelClick when run.
 */
package com.tencent.qqgamemi.srp.ui;

class RecordStatusPanelClickTask implements Runnable {
    final RecordStatusDialog dialog;

    RecordStatusPanelClickTask(RecordStatusDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.onPanelClick();

    }
}
