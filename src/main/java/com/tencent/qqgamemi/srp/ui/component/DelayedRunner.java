/*
 * Static helper that wraps a Runnable as the obj of a WHAT_RUN message on one shared
 * RunnableHandler; post uses the fixed FRAME_DELAY, postDelayed the caller's delay.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.os.Handler;
import android.os.Message;

class DelayedRunner
{
	// 想要达到60fps需要每帧间隔不超过1/60=0.01667s即16.67ms，在16ms附近较好
	public static final int FRAME_DELAY = 16;
	private static final int WHAT_RUN = 1000;
	private static final Handler handler = new RunnableHandler();

	private DelayedRunner()
	{
		// Throws so the class can only be used through its static methods.
		throw new UnsupportedOperationException();
	}

	public static void post(Runnable runnable)
	{
		Message msg = new Message();
		msg.what = WHAT_RUN;
		msg.obj = runnable;
		handler.sendMessageDelayed(msg, FRAME_DELAY);
	}

	public static void postDelayed(Runnable runnable, long delay)
	{
		Message msg = new Message();
		msg.what = WHAT_RUN;
		msg.obj = runnable;
		handler.sendMessageDelayed(msg, delay);
	}
}
