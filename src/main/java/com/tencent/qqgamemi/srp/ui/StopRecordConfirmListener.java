/*
 * Positive-button handler of the already-recording dialog built by ToolbarClickHandler. It asks
 * the manager to stop the running recording.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.DialogInterface;

class StopRecordConfirmListener implements DialogInterface.OnClickListener {
	final ToolbarClickHandler handler;

	StopRecordConfirmListener(ToolbarClickHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
		this.handler.manager.requestStopRecord();
	}
}
