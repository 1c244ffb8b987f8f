/*
 * Per-frame refresh loop for a SwitchButton: while its running flag is set, each run refreshes it
 * and reposts itself through DelayedRunner one frame later, so clearing the flag ends the loop.
 */
package com.tencent.qqgamemi.srp.ui.component;

final class SwitchButtonUpdater implements Runnable
{
	final SwitchButton switchButton;

	SwitchButtonUpdater(SwitchButton switchButton)
	{
		this.switchButton = switchButton;
	}

	@Override
	public void run()
	{
		if (this.switchButton.running)
		{
			this.switchButton.refresh();
			DelayedRunner.post(this);
		}
	}
}
