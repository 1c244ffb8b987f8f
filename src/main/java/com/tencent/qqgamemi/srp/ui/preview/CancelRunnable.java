/*
 * Posted task that releases the preview's player first and then calls finishOrShowFront on the
 * preview logic.
 */
package com.tencent.qqgamemi.srp.ui.preview;

class CancelRunnable implements Runnable {
	final PreviewClickListener parent;

	CancelRunnable(PreviewClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.logic.releasePlayer();
		parent.logic.finishOrShowFront();
	}
	
}
