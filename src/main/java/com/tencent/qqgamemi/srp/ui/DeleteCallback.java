/*
 * Forwards a video delete request and then shows a deleting dialog. The layout's resultHandler is
 * given to the request as the reply target, and the dialog is posted to that same handler.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.model.VideoManager;

class DeleteCallback implements OnVideoDeleteListener {

	@Override
	public void onDeleteVideo(final String packageName, final String videoId) {
		VideoManager.getInstance().requestDeleteVideo(packageName, videoId,
				this.layout.resultHandler);
		this.layout.resultHandler.post(new ShowDeletingRunnable(this));
	}

	DeleteCallback(final CloudVideoListLayout layout) {
		this.layout = layout;
	}

	final CloudVideoListLayout layout;
}
