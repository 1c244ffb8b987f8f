/*
 * Runnable that animates a SwitchMoveLayout from index 0 to a fixed position when it is run.
 */
package com.tencent.qqgamemi.srp.ui.component;

class SwitchMoveTask implements Runnable
{
	final SwitchMoveLayout layout;
	final int position;

	SwitchMoveTask(SwitchMoveLayout layout, int position)
	{
		this.layout = layout;
		this.position = position;
	}

	@Override
	public void run()
	{
		this.layout.animateTo(0, this.position);
	}
}
