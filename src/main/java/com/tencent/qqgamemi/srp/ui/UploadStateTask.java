/*
 * UI-thread task for a state change. It redraws the row's buttons for the new state, then forwards
 * the state to the adapter's outer listener if one is set. States that updateButtonState does not
 * handle leave the row unchanged but are still forwarded.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.http.upload.UploadItem;

class UploadStateTask implements Runnable {
	final UploadItem task;
	final int state;
	final UploadProgressListener listener;

	UploadStateTask(UploadProgressListener listener, int state, UploadItem task) {
		super();
		this.listener = listener;
		this.state = state;
		this.task = task;
	}

	@Override
	public void run() {
		this.listener.adapter.updateButtonState(this.listener.holder, this.state);
		if (this.listener.adapter.listener != null) {
			this.listener.adapter.listener.onStatus(this.task, this.state);
		}
	}

}
