/*
 * On every size change stores the new video size and calls readyListener if set, whatever the
 * size; the surface is resized only when both dimensions are non-zero.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener
{
	final VideoView view;

	VideoSizeListener(VideoView view)
	{
		this.view = view;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
		this.view.videoWidth = mp.getVideoWidth();
		this.view.videoHeight = mp.getVideoHeight();

		if (this.view.readyListener != null)
			this.view.readyListener.onReady();

		if ((this.view.videoWidth != 0) && (this.view.videoHeight != 0))
			this.view.getHolder().setFixedSize(this.view.videoWidth, this.view.videoHeight);
	}
}
