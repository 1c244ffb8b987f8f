/*
 * UI-thread task for a finished upload. It only forwards the item and its result to the adapter's
 * outer listener and does nothing when that listener is null.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.http.upload.UploadItem;

class UploadSuccessTask implements Runnable {
	final UploadItem task;
	final Object result;
	final UploadProgressListener listener;

	UploadSuccessTask(UploadProgressListener listener,
			UploadItem task, Object result) {
		super();
		this.listener = listener;
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		if (this.listener.adapter.listener != null) {
			this.listener.adapter.listener.onResult(this.task, this.result);
		}
	}
}
