/*
 * Click handler for the alert's positive button: it calls the builder's positive listener, if any,
 * with BUTTON_POSITIVE, then dismisses the dialog.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

	final AlertDialogBuilder builder;

	final CustomAlertDialog dialog;

	PositiveClickListener(final AlertDialogBuilder builder, final CustomAlertDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		// Checking isShowing skips a second dismiss when the listener has already closed the
		// dialog.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
