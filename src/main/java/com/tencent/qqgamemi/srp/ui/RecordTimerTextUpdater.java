/*
 * Runnable that writes the timer text into the status dialog, checking RECORDING again when it
 * runs because the status may change between posting and running.
 */
package com.tencent.qqgamemi.srp.ui;

class RecordTimerTextUpdater implements Runnable {

    final RecordTimerListener listener;
    final StringBuilder builder;

    RecordTimerTextUpdater(RecordTimerListener listener, StringBuilder builder){
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void run() {
        if(listener.dialog.getStatus() == RecordStatusDialog.Status.RECORDING) {
            listener.dialog.timerText.setText(builder.toString());
        }
    }
}
