package com.tencent.qqgamemi.srp.ui.preview;

/**
 * Deferred step after sharing; the click handler has already released the player before this runs.
 */
class RefreshRunnable implements Runnable {
	final PreviewClickListener parent;

	RefreshRunnable(PreviewClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.logic.finishOrShowFront();
	}
	
}
