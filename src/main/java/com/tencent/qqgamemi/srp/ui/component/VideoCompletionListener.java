/*
 * On completion hides the view's media controller if present, then calls the client listener with
 * the view's own mediaPlayer rather than the callback argument.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VideoView view;

	VideoCompletionListener(VideoView view)
	{
		this.view = view;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if (this.view.mediaController != null)
			this.view.mediaController.hide();
		if (this.view.completionListener != null)
			this.view.completionListener.onCompletion(this.view.mediaPlayer);
	}
}
