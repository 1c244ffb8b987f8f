/*
 * Pull listener for the cloud video list. Pulling down is ignored, and pulling up asks the layout
 * for its next page.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.OnPullListener;
import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.QQGamePullToRefreshListView;

class PullRefreshListener implements OnPullListener {
	
	PullRefreshListener(final CloudVideoListLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPullDown(final QQGamePullToRefreshListView listView) {
	}

	@Override
	public boolean onPullUp(final QQGamePullToRefreshListView listView, final QQGamePullToRefreshListView.EventSource source) {
		this.layout.loadNextPage();
		// Returning true reports the pull-up as handled.
		return true;
	}
	
	final CloudVideoListLayout layout;
}
