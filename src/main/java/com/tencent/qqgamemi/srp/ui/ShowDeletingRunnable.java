/*
 * Runnable that shows a non-cancelable deleting dialog over the layout owned by its
 * DeleteCallback.
 */
package com.tencent.qqgamemi.srp.ui;

class ShowDeletingRunnable implements Runnable {

	ShowDeletingRunnable(final DeleteCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SrpUIManager.getInstance().showWidgetDialog(
				this.owner.layout.getContext(), "正在删除……", "", false);
	}

	final DeleteCallback owner;
}
