package com.tencent.qqgamemi.srp.ui;

/**
 * Runnable that only asks the manager to stop recording, so a stop can be posted to a handler.
 */
class RefreshTask implements Runnable {
	final SrpUIManager manager;

	RefreshTask(SrpUIManager mgr) {
		super();
		this.manager = mgr;
	}

	@Override
	public void run() {
		this.manager.stopRecord();
	}
}
