/*
 * Handles the negative button of the cancel-upload confirmation by only dismissing the dialog. The
 * upload item is left untouched even though the originating click listener is kept.
 */
package com.tencent.qqgamemi.srp.ui;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
	final UploadCancelClickListener clickListener;

	CancelDismissListener(UploadCancelClickListener listener) {
		super();
		this.clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
