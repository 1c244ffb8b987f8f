/*
 * Runnable that shows a non-cancelable wait dialog with empty texts over the given cloud layout.
 */
package com.tencent.qqgamemi.srp.ui;

class ShowWaitRunnable implements Runnable {

	ShowWaitRunnable(final CloudVideoListLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		SrpUIManager.getInstance().showWidgetDialog(this.layout.getContext(), "", "", false);
	}

	final CloudVideoListLayout layout;
}
