/*
 * Passes info events on to the client infoListener when one is set, and always reports them
 * handled by returning true.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener
{
	final VideoView view;

	VideoInfoListener(VideoView view)
	{
		this.view = view;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		if (this.view.infoListener != null)
			this.view.infoListener.onInfo(mp, what, extra);
		return true;
	}
}
