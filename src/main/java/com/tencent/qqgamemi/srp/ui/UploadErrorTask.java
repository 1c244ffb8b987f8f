/*
 * UI-thread task created by UploadProgressListener.onError. It switches the row to its failed
 * look, sets the result text and toasts the server message. It then forwards the error to the
 * adapter's outer TaskListener, with a fixed message in place of the server's.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.http.upload.UploadItem;

class UploadErrorTask implements Runnable {
	final UploadItem task;
	final String responseMessage;
	final int responseCode;
	final UploadProgressListener listener;

	UploadErrorTask(UploadProgressListener listener, String message, UploadItem task, int  code) {
		super();
		this.listener = listener;
		this.responseMessage = message;
		this.task = task;
		this.responseCode = code;
	}

	@Override
	public void run() {
		// The failed state reaches the row only here: retry button and result text.
		this.listener.adapter.updateButtonState(this.listener.holder, UploadItem.STATE_FAILED);
		this.listener.holder.resultText.setText("上传失败");
		// The raw response message is what the user sees in the toast.
		this.listener.adapter.showToast(this.responseMessage);
		if (this.listener.adapter.listener != null) {
			this.listener.adapter.listener.onError(this.task,
					this.responseCode, "上传失败");
		}
	}
}
