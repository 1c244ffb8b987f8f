/*
 * Runnable that shows a non-cancelable sharing dialog over the layout owned by its ShareCallback.
 */
package com.tencent.qqgamemi.srp.ui;

class ShowSharingRunnable implements Runnable {

	ShowSharingRunnable(final ShareCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SrpUIManager.getInstance().showWidgetDialog(
				this.owner.layout.getContext(), "正在分享……", "", false);
	}

	final ShareCallback owner;
}
