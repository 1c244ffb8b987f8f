/*
 * Bridges clicks on the recording status panel to SrpUIManager. A stop click records an action
 * statistic and then requests a stop. A preview click hides the status panel before opening the
 * preview for the given file path.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.report.UserAccessStatics;

class PreviewActionListener implements RecordStatusListener {
	final SrpUIManager manager;

	PreviewActionListener(SrpUIManager mgr) {
		super();
		this.manager = mgr;
	}

	@Override
	public void onStopClick() {
		UserAccessStatics.addQMiAction(2003, this.manager.context);
		this.manager.requestStopRecord();
	}

	@Override
	public void onPreviewClick(String path) {
		this.manager.hideRecordStatus();
		this.manager.showPreview(path);
	}
}
