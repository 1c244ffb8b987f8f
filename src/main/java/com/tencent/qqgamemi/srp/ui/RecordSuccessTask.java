/*
 * Main-thread task for a saved recording. If the record status dialog still exists, it starts
 * previewing the saved file there; otherwise the result is dropped silently.
 */
package com.tencent.qqgamemi.srp.ui;

class RecordSuccessTask implements Runnable {
	final RecordEventHandler handler;
	final String record;

	RecordSuccessTask(RecordEventHandler handler, String record) {
		super();
		this.handler = handler;
		this.record = record;
	}

	@Override
	public void run() {
		if (this.handler.manager.recordStatusDialog != null) {
			this.handler.manager.recordStatusDialog.startPreview(this.record);
		}
	}
}
