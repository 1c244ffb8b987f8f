/*
 * Ties the surface lifecycle to the player: creation stores the holder and calls openVideo, a size
 * change records the surface size and may apply pending seek and start, and destruction hides the
 * controller and releases the player. surfaceChanged uses the same size match as
 * VideoPreparedListener, so pending actions run in whichever of the two callbacks comes second.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.view.SurfaceHolder;

import com.tencent.component.utils.log.LogUtil;

class VideoSurfaceCallback implements SurfaceHolder.Callback
{
	final VideoView view;

	VideoSurfaceCallback(VideoView view)
	{
		this.view = view;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		this.view.surfaceWidth = w;
		this.view.surfaceHeight = h;
		// Requires a prepared player whose video size equals the new surface size, e.g. 1280x720
		// video on a 1280x720 surface.
		boolean isValidState = (this.view.mediaPlayer != null) && (this.view.prepared == true)
				&& (this.view.videoWidth == w) && (this.view.videoHeight == h);
		if (isValidState)
		{
			int seekToPosition = this.view.seekWhenPrepared;
			if (seekToPosition != 0)
			{
				this.view.mediaPlayer.seekTo(seekToPosition);
				this.view.seekWhenPrepared = 0;
			}
			if (this.view.startWhenPrepared)
			{
				this.view.mediaPlayer.start();
				this.view.startWhenPrepared = false;
				if (this.view.mediaController != null)
					this.view.mediaController.show();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		LogUtil.d("VideoView", "onSurfaceCreated..");
		this.view.surfaceHolder = holder;
		this.view.openVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		LogUtil.d("VideoView", "surfaceDestroyed..");

		// Cleared first, so code that checks surfaceHolder sees no surface while the player is
		// torn down.
		this.view.surfaceHolder = null;
		if (this.view.mediaController != null)
			this.view.mediaController.hide();

		if (this.view.mediaPlayer != null)
		{
			// The player is reset, released and nulled, so playback needs a new player, as
			// openVideo is called on the next surfaceCreated.
			this.view.mediaPlayer.reset();
			this.view.mediaPlayer.release();
			this.view.mediaPlayer = null;
		}
	}
}
