/*
 * A Runnable that selects the given page of VideoManagerDialog with the flag true, so the switch
 * can be posted to run later.
 */
package com.tencent.qqgamemi.srp.ui;

/**
 * VideoManagerDialog's delayed tab switch (VideoManagerPanel uses InitialTabRunnable).
 */
class TabSwitchTask implements Runnable {

	TabSwitchTask(final VideoManagerDialog dialog, int index) {
		this.dialog = dialog;
		this.index = index;
	}

	@Override
	public void run() {
		dialog.selectPage(index, true);
	}

	final VideoManagerDialog dialog;
	final int index;
}
