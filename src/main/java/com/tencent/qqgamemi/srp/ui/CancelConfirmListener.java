/*
 * Handles the positive button of the cancel-upload confirmation. It records an action statistic,
 * cancels the upload item held by the click listener that built it, and then dismisses the dialog.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.DialogInterface;

import com.tencent.qqgamemi.report.UserAccessStatics;

class CancelConfirmListener implements DialogInterface.OnClickListener {
	final UploadCancelClickListener clickListener;

	CancelConfirmListener(UploadCancelClickListener listener) {
		super();
		this.clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserAccessStatics.addQMiAction(2046, this.clickListener.adapter.context);
		this.clickListener.task.cancel();
		dialog.dismiss();
	}
}
