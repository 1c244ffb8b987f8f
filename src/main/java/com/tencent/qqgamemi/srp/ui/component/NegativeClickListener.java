/*
 * Click handler for the alert's negative button: it calls the builder's negative listener, if any,
 * with BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

	final AlertDialogBuilder builder;

	final CustomAlertDialog dialog;

	NegativeClickListener(final AlertDialogBuilder builder, final CustomAlertDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		// Checking isShowing skips a second dismiss when the listener has already closed the
		// dialog.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
