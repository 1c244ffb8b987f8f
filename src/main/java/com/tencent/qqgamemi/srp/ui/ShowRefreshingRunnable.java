/*
 * Runnable that shows a non-cancelable dialog with empty title and message while the list
 * refreshes after login.
 */
package com.tencent.qqgamemi.srp.ui;

class ShowRefreshingRunnable implements Runnable {

	ShowRefreshingRunnable(final LoginResultCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SrpUIManager.getInstance().showWidgetDialog(this.owner.owner.layout.getContext(), "", "", false);
	}

	final LoginResultCallback owner;
}
