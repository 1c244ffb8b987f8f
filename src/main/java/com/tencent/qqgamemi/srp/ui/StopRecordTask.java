/*
 * Runnable that calls SrpUIManager.stopRecord when run, so a stop can be posted to a handler.
 */
package com.tencent.qqgamemi.srp.ui;

class StopRecordTask implements Runnable {
	final SrpUIManager manager;

	StopRecordTask(SrpUIManager mgr) {
		super();
		this.manager = mgr;
	}

	@Override
	public void run() {
		this.manager.stopRecord();
	}
}
