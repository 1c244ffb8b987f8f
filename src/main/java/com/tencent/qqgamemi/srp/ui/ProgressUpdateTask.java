/*
 * Runnable built by UploadProgressListener.onProgress that redraws one upload row's size text and
 * progress bar on the UI thread from captured byte counts.
 */
package com.tencent.qqgamemi.srp.ui;

class ProgressUpdateTask implements Runnable {
	final UploadProgressListener listener;
	final long totalBytes;
	final long uploadBytes;

	ProgressUpdateTask(UploadProgressListener listener, long totalBytes,
			long uploadBytes) {
		super();
		this.listener = listener;
		this.totalBytes = totalBytes;
		this.uploadBytes = uploadBytes;
	}

	@Override
	public void run() {
		// The argument order swaps here: the constructor takes total before uploaded, while
		// updateProgress takes uploaded first.
		this.listener.adapter.updateProgress(this.listener.holder, this.uploadBytes,
				this.totalBytes);
	}
}
