/*
 * Runnable that closes the widget dialog through SrpUIManager, using the layout context reached
 * through its VideoListHandler.
 */
package com.tencent.qqgamemi.srp.ui;

class DismissLoadingRunnable implements Runnable {

	DismissLoadingRunnable(final VideoListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		SrpUIManager.getInstance().dismissWidgetDialog(
				this.handler.layout.getContext());
	}

	final VideoListHandler handler;
}
