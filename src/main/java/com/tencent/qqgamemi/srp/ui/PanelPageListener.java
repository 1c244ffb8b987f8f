/*
 * Keeps the tab strip in step with the pager. A page selection marks the tab. While the user
 * drags, the indicator follows the scroll fraction. When scrolling stops, the indicator snaps to
 * the tab layout's current index.
 */
package com.tencent.qqgamemi.srp.ui;

import android.support.v4.view.ViewPager;

class PanelPageListener implements ViewPager.OnPageChangeListener {
	
	PanelPageListener(final VideoManagerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onPageSelected(int position) {
		this.panel.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.panel.tabLayout.scrollIndicator(position, positionOffset);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Snapping only at idle removes any offset left over from the last partial scroll.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
        	final int index = this.panel.tabLayout.getcurrentIndex();
        	this.panel.tabLayout.positionIndicator(index);
        }
	}
	
	final VideoManagerPanel panel;
}
