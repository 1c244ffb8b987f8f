package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.report.UserAccessStatics;

/**
 * Handles video-list dialog events by routing them to the manager.
 */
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
		// The action is logged before the settings are opened.
		UserAccessStatics.addQMiAction(2008, this.manager.context);
		this.manager.showSettings();
	}

	@Override
	public void onPlay(String path) {
		// The second argument is passed as 2 to the preview fragment.
		this.manager.showPreviewFragment(path, 2);
	}
}
