/*
 * Dismisses its TimedDialog on message code 0, which TimedDialog.show sends after the dialog's
 * duration. Other codes are ignored.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case WHAT_DISMISS:
				dialog.dismiss();
				break;
		}
	}

	final TimedDialog dialog;

	DismissHandler(TimedDialog dialog) {
		this.dialog = dialog;
	}

	private static final int WHAT_DISMISS = 0;
}
