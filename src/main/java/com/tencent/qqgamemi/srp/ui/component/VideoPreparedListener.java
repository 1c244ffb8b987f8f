/*
 * Runs when the player finishes preparing: it marks the view prepared, notifies the client,
 * enables the controller and reads the video size. With a non-zero size it fixes the surface to
 * that size and only applies a pending seek or start if the surface already has that size;
 * otherwise VideoSurfaceCallback.surfaceChanged applies them once the surface matches. With a zero
 * width or height the pending seek and start are applied at once without touching the surface.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
	final VideoView view;

	VideoPreparedListener(VideoView view)
	{
		this.view = view;
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		this.view.prepared = true;
		if (this.view.preparedListener != null)
			this.view.preparedListener.onPrepared(this.view.mediaPlayer);
		if (this.view.mediaController != null)
		{
			this.view.mediaController.setEnabled(true);
		}
		this.view.videoWidth = mp.getVideoWidth();
		this.view.videoHeight = mp.getVideoHeight();

		if ((this.view.videoWidth != 0) && (this.view.videoHeight != 0))
		{
			this.view.getHolder().setFixedSize(this.view.videoWidth, this.view.videoHeight);

			if ((this.view.surfaceWidth == this.view.videoWidth) && (this.view.surfaceHeight == this.view.videoHeight))
			{
				// 0 means no pending seek, so a seek to position 0 cannot be queued this way.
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
				else if ((!this.view.isPlaying()) && ((seekToPosition != 0) || (this.view.getCurrentPosition() > 0)))
					if (this.view.mediaController != null)
					{
						this.view.mediaController.show(0);
					}
			}
		}
		else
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
			}
		}
	}
}
