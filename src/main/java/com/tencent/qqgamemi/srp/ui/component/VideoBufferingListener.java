/*
 * On each buffering update stores the percentage in the view's bufferPercent and logs it under
 * VideoTrace.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.media.MediaPlayer;
import android.util.Log;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	final VideoView view;

	VideoBufferingListener(VideoView view)
	{
		this.view = view;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		this.view.bufferPercent = percent;
		Log.d("VideoTrace", "MediaPlayer.OnBufferingUpdateListener percent=" + percent + "% buffer");
	}
}
