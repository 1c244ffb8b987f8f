/*
 * Dispatches TotalTabLayout messages: what 0 runs switchTab with arg1 and arg2, what 1 runs
 * animateToCurrent, and other values are ignored. The no-argument Handler constructor ties it to
 * the looper of the thread that builds the layout.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.os.Handler;
import android.os.Message;

class TabLayoutHandler extends Handler
{
	final TotalTabLayout layout;

	TabLayoutHandler(TotalTabLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 0:
				layout.switchTab(msg.arg1, msg.arg2);
				break;
			case 1:
				layout.animateToCurrent();
				break;
			default:
				break;
		}
	}
}
