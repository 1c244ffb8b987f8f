/*
 * TaskListener given to one UploadItem for one row. Callbacks may come from an upload worker
 * thread, so each wraps its values in a progress, success, error or state task. The task goes
 * through the adapter's runOnUiThread, which runs it inline on the main thread or posts it there.
 * The tasks update this listener's holder, and all but the progress task then notify the adapter's
 * outer listener.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.srp.http.upload.TaskListener;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;

class UploadProgressListener implements TaskListener {
	final UploadListAdapter adapter;
	final UploadItemHolder holder;

	UploadProgressListener(UploadListAdapter adapter, UploadItemHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onProgress(UploadItem task, long uploadBytes, long totalBytes) {
		// The constructor order is total, then uploaded.
		this.adapter.runOnUiThread(new ProgressUpdateTask(this, totalBytes,
				uploadBytes));
	}

	@Override
	public void onResult(UploadItem task, Object result) {
		this.adapter.runOnUiThread(new UploadSuccessTask(this, task, result));
	}

	@Override
	public void onError(UploadItem task, int responseCode,
			String responseMessage) {
		LogUtil.d("devuser", "uploadError=" + responseCode + "<<<<"
				+ responseMessage);
		this.adapter.runOnUiThread(new UploadErrorTask(this, responseMessage,
				task, responseCode));
	}

	@Override
	public void onStatus(UploadItem task, int state) {
		this.adapter.runOnUiThread(new UploadStateTask(this, state, task));
	}
}
