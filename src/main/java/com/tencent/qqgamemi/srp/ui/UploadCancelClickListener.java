/*
 * Cancel button handler for one upload row. It opens a confirmation dialog through the adapter:
 * confirming runs CancelConfirmListener, which cancels this item, and declining runs
 * CancelDismissListener, which only closes the dialog.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;

class UploadCancelClickListener implements View.OnClickListener {
	final UploadItem task;
	final UploadListAdapter adapter;

	UploadCancelClickListener(UploadListAdapter adapter,
			UploadItem task) {
		super();
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		this.adapter.showConfirmDialog("取消上传",
				"取消上传这个视频吗？",
				R.string.chatplug_upload_video_sure, new CancelConfirmListener(this),
				R.string.chatplug_upload_video_cancel,
				new CancelDismissListener(this));
	}

}
