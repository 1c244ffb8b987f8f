/*
 * Posted task that only calls finishOrShowFront and leaves the player alone; the save path has
 * already released it before posting.
 */
package com.tencent.qqgamemi.srp.ui.preview;

class FinishPreviewRunnable implements Runnable {
	final PreviewClickListener parent;

	FinishPreviewRunnable(PreviewClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.logic.finishOrShowFront();
	}
	
}
