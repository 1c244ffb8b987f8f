/*
 * Click handler for an upload row's pause button, created per item in UploadListAdapter.getView.
 * It reads the item's state at click time, so one button acts as pause, resume or retry depending
 * on that state.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;

/**
 * Pause/resume toggle. Waiting or uploading items pause; paused or failed ones resume. Any other
 * state does nothing.
 */
class UploadActionClickListener implements View.OnClickListener {
	final UploadItem task;
	final UploadListAdapter adapter;

	UploadActionClickListener(UploadListAdapter adapter,
			UploadItem task) {
		super();
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		switch (task.getState()) {
		case UploadItem.STATE_WAITING:
		case UploadItem.STATE_UPLOADING: {
			this.task.pause();
			UserAccessStatics.addQMiAction(2044, adapter.context);
			break;
		}
		case UploadItem.STATE_PAUSED:
		// Failed items go through the same resume call as paused ones.
		case UploadItem.STATE_FAILED: {
			UserAccessStatics.addQMiAction(2045, this.adapter.context);
			this.task.resume();
			break;
		}
		}
	}
}
