/*
 * Routes clicks from the preview screen's two buttons by view id. OK releases the player, records
 * a usage action, notifies save with the video path, and opens a share dialog for that file. It
 * then posts the preview's finish to the main handler. Cancel records a different usage action and
 * shows the play button. It then either opens the discard dialog or posts a CancelRunnable, which
 * releases the player and finishes.
 */
package com.tencent.qqgamemi.srp.ui.preview;

import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.EventConst;
import com.tencent.qqgamemi.srp.SCRPlugin;
import com.tencent.qqgamemi.srp.ui.ShareVideoDialog;

import java.io.File;

class PreviewClickListener implements OnClickListener {
	final PreviewUiLogic logic;
	
	PreviewClickListener(PreviewUiLogic logic) {
		super();
		this.logic = logic;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_button:
			{
			logic.releasePlayer();
			UserAccessStatics.addQMiAction(2004, SCRPlugin.getInstance().getContext());
			logic.notifyNormal(EventConst.Preview.WHAT_SAVE_CLICK, new Object[]{logic.videoUrl});
			File shareFile = new File(logic.videoUrl);
			// File.getName keeps only the last path segment, so extractFileName never sees the
			// directory part of videoUrl.
			String packageName = logic.extractFileName(shareFile.getName());
			new ShareVideoDialog(SCRPlugin.getInstance().getContext(), packageName, logic.videoUrl, 0).show();
			// Posting defers the finish to a later turn of the main loop, so the share dialog's
			// show call returns before the preview ends.
			logic.mainHandler.post(new FinishPreviewRunnable(this));
			}
			break;
		case R.id.cancel_button:
			{
			UserAccessStatics.addQMiAction(2005, SCRPlugin.getInstance().getContext());
			logic.showPlayButton();
			// in preview mode 2 the discard dialog is skipped and the preview closes directly
			if (logic.previewMode != PreviewUiLogic.PREVIEW_MODE_EMBEDDED) {
				logic.showDiscardDialog();
			} else {
				logic.mainHandler.post(new CancelRunnable(this));
			}
			}
			break;

		default:
			break;
		}
		
	}
	
}
