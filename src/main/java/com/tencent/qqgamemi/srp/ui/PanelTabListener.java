package com.tencent.qqgamemi.srp.ui;

class PanelTabListener implements ChangeTabListener {
	
	PanelTabListener(final VideoManagerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onTabChange() {
		// Jumps to the cloud page only when the pager exists and has at least one child.
		if (panel.viewPager != null && panel.viewPager.getChildCount() >= 1) {
			panel.viewPager.setCurrentItem(1);
		}
	}
	
	final VideoManagerPanel panel;
}
