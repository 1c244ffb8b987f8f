/*
 * Maps video list dialog events onto SrpUIManager. Close hides the list, ready logs a statistic
 * and shows settings, and play opens the preview fragment for the path in embedded mode.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.report.UserAccessStatics;
import com.tencent.qqgamemi.srp.ui.preview.PreviewUiLogic;

class VideoListDialogHandler implements VideoDialogListener {
	final SrpUIManager manager;

	VideoListDialogHandler(SrpUIManager mgr) {
		super();
		this.manager = mgr;
	}

	@Override
	public void onClose() {
		this.manager.hideVideoList();
	}

	@Override
	public void onReady() {
		UserAccessStatics.addQMiAction(2008, this.manager.context);
		this.manager.showSettings();
	}

	@Override
	public void onPlay(String path) {
		this.manager.showPreviewFragment(path, PreviewUiLogic.PREVIEW_MODE_EMBEDDED);
	}
}
