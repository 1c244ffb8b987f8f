/*
 * Main-thread task that RecordEventHandler posts when recording stops. It hides the record status
 * panel, then shows a titled error dialog with no button listener.
 */
package com.tencent.qqgamemi.srp.ui;

class EncodeFailTask implements Runnable {
	final RecordEventHandler handler;

	EncodeFailTask(RecordEventHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.manager.hideRecordStatus();
		this.handler.manager.showDialog("\u7f16\u7801\u5931\u8d25",
				"\u89c6\u9891\u7f16\u7801\u5931\u8d25", null);
	}
}
