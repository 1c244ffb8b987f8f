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
			// The share may have logged in just now: the cloud tab follows the login state.
			((CloudVideoListLayout) panel.pageViews.get(1)).updateLoginState();
		}
	}
	
	final VideoManagerPanel panel;
}
