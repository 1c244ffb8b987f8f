package com.tencent.qqgamemi.srp.ui;

/**
 * VideoManagerHorDialog's switch to the cloud tab asked for by the local list.
 */
class HorLocalTabListener implements ChangeTabListener {

	HorLocalTabListener(final VideoManagerHorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTabChange() {
		dialog.setTabIndex(1);
	}

	final VideoManagerHorDialog dialog;
}
