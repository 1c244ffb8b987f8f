/*
 * Pager adapter over a fixed list of views. Each page's key object is the view itself, so
 * isViewFromObject is a reference comparison. Pages are added to and removed from the container by
 * position.
 */
package com.tencent.qqgamemi.srp.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VideoPagerAdapter extends PagerAdapter {

	public VideoPagerAdapter(final SRPFloatPanel panel, List listViews) {
		this.panel = panel;
		this.pages = listViews;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) pages.get(position));
		return pages.get(position);
	}

	public int getCount() {
		return pages.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
    private List pages;
    /**
     * The panel reference is stored but not read by this adapter.
     */
    final SRPFloatPanel panel;
}
