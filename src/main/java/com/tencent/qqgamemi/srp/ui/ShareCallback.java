package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.model.VideoInfo;
import com.tencent.qqgamemi.srp.model.VideoManager;

class ShareCallback implements OnVideoShareListener {

	
	@Override
	public void onShareVideo(final int shareType, final VideoInfo videoInfo) {
		// Share type and video are stored before the request because the share-URL reply reads them
		// back from the layout. A second tap before that reply overwrites them.
		this.layout.shareType = shareType;
		this.layout.selectedVideo = videoInfo;
		VideoManager.getInstance().requestVideoShareUrl(
				this.layout.resultHandler,
				videoInfo.videoId);
		this.layout.resultHandler.post(new ShowSharingRunnable(this));
	}
	
	ShareCallback(final CloudVideoListLayout layout) {
		this.layout = layout;
	}
	
	final CloudVideoListLayout layout;
}
