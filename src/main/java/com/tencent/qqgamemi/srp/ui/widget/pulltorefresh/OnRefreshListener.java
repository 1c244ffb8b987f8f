package com.tencent.qqgamemi.srp.ui.widget.pulltorefresh;

/**
 * Told when a refresh starts (a pull released past the indicator, or setRefreshing) and when it
 * is completed.
 */
public interface OnRefreshListener {
    void onRefresh(PullToRefreshBase view);

    void onRefreshComplete(PullToRefreshBase view);
}
