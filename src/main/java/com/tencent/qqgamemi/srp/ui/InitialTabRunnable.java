/*
 * Runnable posted after a delay so that a panel opened with initial tab 1 highlights that tab and
 * scrolls its pager there.
 */
package com.tencent.qqgamemi.srp.ui;

class InitialTabRunnable implements Runnable {

	InitialTabRunnable(final VideoManagerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		this.panel.selectTab(this.panel.initialTab);
		this.panel.viewPager.setCurrentItem(this.panel.initialTab, true);
	}

	final VideoManagerPanel panel;
}
