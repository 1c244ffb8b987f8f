package com.tencent.qqgamemi.srp.ui.widget.pulltorefresh;

/**
 * Load-more listener of QQGamePullToRefreshListView: onPullUp when the end of the list asks for
 * more (return false to refuse), onPullDown when that load is completed.
 */
public interface OnPullListener {
    void onPullDown(QQGamePullToRefreshListView listView);

    boolean onPullUp(QQGamePullToRefreshListView listView, QQGamePullToRefreshListView.EventSource source);
}
