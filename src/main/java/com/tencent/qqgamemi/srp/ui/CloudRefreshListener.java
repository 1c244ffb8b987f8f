/*
 * Connects a pull-to-refresh widget to one CloudVideoListLayout, so that pulling the list asks
 * that layout to reload.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.OnRefreshListener;
import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.PullToRefreshBase;

class CloudRefreshListener implements OnRefreshListener {
	
	@Override
	public void onRefresh(final PullToRefreshBase view) {
		// Any refresh gesture reloads the cloud list; completion needs no work.
		this.layout.reload();
	}

	@Override
	public void onRefreshComplete(final PullToRefreshBase view) {
	}

	CloudRefreshListener(final CloudVideoListLayout layout) {
		this.layout = layout;
	}
	
	/**
	 * The layout whose reload each pull triggers; it is set once in the constructor.
	 */
	final CloudVideoListLayout layout;
}
