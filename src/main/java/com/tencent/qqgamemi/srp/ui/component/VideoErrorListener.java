/*
 * Logs every player error, but only the first error for a given video path hides the controller
 * and reaches the client errorListener; repeats for the same path, tracked in lastErrorPath, are
 * only logged. The client's return value does not change the result, and returning true tells
 * MediaPlayer the error was handled, so it does not go on to call the completion listener.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener
{
	final VideoView view;

	VideoErrorListener(VideoView view)
	{
		this.view = view;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err)
	{
		Log.d("VideoTrace", "Error: " + framework_err + "," + impl_err + ";mUri=" + this.view.videoUri.getPath());

		if ((this.view.lastErrorPath == null)
				|| (this.view.lastErrorPath.compareTo(this.view.videoUri.getPath()) != 0))
		{
			this.view.lastErrorPath = this.view.videoUri.getPath();

			if (this.view.mediaController != null)
			{
				this.view.mediaController.hide();
			}

			if ((this.view.errorListener == null)
					|| (this.view.errorListener.onError(this.view.mediaPlayer, framework_err, impl_err)));
		}
		return true;
	}
}
