/*
 * Forwards ViewPager page events to VideoManagerDialog: a selected page switches the tab,
 * scrolling moves the tab indicator with the swipe, and an idle pager snaps the indicator to the
 * current tab.
 */
package com.tencent.qqgamemi.srp.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps VideoManagerDialog's tabs in step with its pager, as PanelPageListener does for the panel.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	PageChangeListener(final VideoManagerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int position) {
		dialog.switchTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// positionOffset is the fraction of the way to the next page, so the indicator follows the
		// finger.
		dialog.tabLayout.scrollIndicator(position, positionOffset);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Once scrolling stops, the indicator is placed exactly on the current index, so it does
		// not rest between two tabs.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			dialog.tabLayout.positionIndicator(dialog.tabLayout.getcurrentIndex());
		}
	}

	final VideoManagerDialog dialog;
}
