/*
 * Recorder start callback that moves the outcome onto the manager's main handler as a
 * RecordStartResultTask, so no UI is touched on the callback thread.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.agent.StartCallback;

class RecordStartHandler implements StartCallback {
	final SrpUIManager manager;

	RecordStartHandler(SrpUIManager mgr) {
		super();
		this.manager = mgr;
	}

	@Override
	public void onStartResult(boolean success) {
		this.manager.mainHandler.post(new RecordStartResultTask(this, success));
	}
}
