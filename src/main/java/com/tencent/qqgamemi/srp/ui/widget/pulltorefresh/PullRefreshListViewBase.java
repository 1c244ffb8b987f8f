/*
 * Supplies a ListView as the pulled view of PullToRefreshBase and answers its two readiness checks
 * from the list's scroll position. The list's own scroll listener forwards state changes to
 * onListScrollStateChanged, which does nothing here and is meant to be overridden.
 */
package com.tencent.qqgamemi.srp.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * Pull-to-refresh over a ListView: pulls start at the list's first or last row, the empty view is
 * the list's, and scroll state changes reach onListScrollStateChanged.
 */
public abstract class PullRefreshListViewBase extends PullToRefreshBase {

    public PullRefreshListViewBase(Context context) {
        super(context);
    }

    public PullRefreshListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshListViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Gives the list the platform's standard list id so it can be found by that id.
        listView.setId(android.R.id.list);
        // The list holds a single scroll listener, so setting another on it would stop
        // onListScrollStateChanged from being called.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                onListScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return listView;
    }

    /** Shown by the list in its place while its adapter is empty; null for none. */
    public void setEmptyView(View emptyView) {
        ((ListView) getRefreshableView()).setEmptyView(emptyView);
    }

    protected void onListScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = (ListView) getRefreshableView();
        Adapter adapter = list.getAdapter();
        // With no adapter, an empty adapter or no laid-out rows the list counts as at its top, so
        // an empty list can still be pulled.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Ready only when the first row is shown whole: with a top padding of 0, a first row at
        // top 0 is ready, one at -5 is partly scrolled off and is not.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = (ListView) getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // Ready only when the adapter's final item is the last visible row and its bottom is
        // inside the bottom padding; with 20 items the last visible position must be 19.
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == adapter.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
