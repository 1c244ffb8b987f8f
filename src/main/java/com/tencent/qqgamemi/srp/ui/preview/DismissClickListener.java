/*
 * Handles the discard action sheet's button. It closes the sheet, notifies the
 * give-up-current-record event with no arguments, releases the player, and then ends the preview
 * through finishOrShowFront, in that order.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.view.View;
import android.view.View.OnClickListener;
import com.tencent.qqgamemi.srp.EventConst;

import com.tencent.qqgamemi.srp.ui.component.ActionSheetDialog;

class DismissClickListener implements OnClickListener {
	final PreviewUiLogic logic;
	final ActionSheetDialog dialog;
	
	DismissClickListener(PreviewUiLogic logic, ActionSheetDialog dialog) {
		super();
		this.logic = logic;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		logic.notifyNormal(EventConst.Preview.WHAT_GIVE_UP_CURRENT_RECORD, new Object[0]);
		logic.releasePlayer();
		logic.finishOrShowFront();
	}
}
