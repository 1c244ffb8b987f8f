package com.tencent.qqgamemi.srp.ui;

/**
 * VideoManagerDialog's switch to the cloud page asked for by the local list.
 */
class LocalTabListener implements ChangeTabListener {

	LocalTabListener(final VideoManagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTabChange() {
		dialog.selectPage(1, true);
	}

	final VideoManagerDialog dialog;
}
