package com.tencent.qqgamemi.srp.ui;

import android.view.View;

import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;

/**
 * Pause/resume toggle. Running states 1 and 3 pause; states 2 and 5 resume. Any other state does
 * nothing.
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
		case 1:
		case 3: {
			this.task.pause();
			// Pausing is logged after the call, while resuming is logged before it.
			UserAccessStatics.addQMiAction(2044, adapter.context);
			break;
		}
		case 2:
		case 5: {
			UserAccessStatics.addQMiAction(2045, this.adapter.context);
			this.task.resume();
			break;
		}
		}
	}
}
