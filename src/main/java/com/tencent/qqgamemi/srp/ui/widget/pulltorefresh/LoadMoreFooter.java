/*
 * The footer holds one centred row of a small progress bar beside a text, and a tap on that row
 * asks the owner list for more. setState accepts any value; canSetState is the separate check a
 * caller makes before moving along the allowed transitions. Every setter ends in update, which
 * rebuilds the row's visibility, text and icon from the state and the settings, so settings may be
 * changed in any order.
 */
package com.tencent.qqgamemi.srp.ui.widget.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more row at the end of the list. States: 0 off (nothing shown), 1 hidden while the list
 * refreshes, 2 loading, 3 more to load (a tap loads), 4 no more or failed (the no-more text, if
 * any). A load starts only from 3; a load or a refresh completes into 3 or 4.
 */
class LoadMoreFooter extends LinearLayout implements View.OnClickListener {
    final QQGamePullToRefreshListView owner;
    final ViewGroup loadMoreLayout;
    private final ProgressBar progress;
    private final TextView text;
    private int state;
    private boolean hasMoreVisible = true;
    private String loadText = "点击加载更多";
    private String loadingText = "正在加载…";
    private String noMoreText;
    private int loadDrawable;

    LoadMoreFooter(QQGamePullToRefreshListView owner, Context context) {
        super(context);
        this.owner = owner;
        // 12 dp in pixels, e.g. 24 px at density 2; the text keeps half of it between its icon and
        // its words.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setCompoundDrawablePadding(padding / 2);
        layout.addView(progress);
        layout.addView(text);
        loadMoreLayout = layout;
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOnClickListener(this);
        // Starts in state 0, so nothing shows until the owner moves the footer on.
        setState(0);
    }

    /**
     * Traced: 1 is allowed from 2, 3 or 4; 2 only from 3, so a tap while loading or with no more
     * is refused; 3 and 4 only from 1 or 2, ending a refresh or a load; 0 and any other value are
     * always allowed.
     */
    boolean canSetState(int newState) {
        switch (newState) {
            case 1:
                return state > 1;
            case 2:
                return state == 3;
            case 3:
            case 4:
                return state == 1 || state == 2;
            default:
                return true;
        }
    }

    void setState(int newState) {
        state = newState;
        update();
    }

    void setHasMoreVisible(boolean visible) {
        hasMoreVisible = visible;
        update();
    }

    void setLoadText(String text) {
        loadText = text;
        update();
    }

    void setLoadDrawable(int resId) {
        loadDrawable = resId;
        update();
    }

    void setLoadingText(String text) {
        loadingText = text;
        update();
    }

    void setNoMoreText(String text) {
        noMoreText = text;
        update();
    }

    private void update() {
        // State 3 shows only while hasMoreVisible is true, state 4 only with a non-empty no-more
        // text; states 0 and 1 never show.
        boolean shown = state == 2 || (state == 3 && hasMoreVisible)
                || (state == 4 && !TextUtils.isEmpty(noMoreText));
        loadMoreLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        progress.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        // In states 0 and 1 the text gets the no-more text, but the row is gone then.
        text.setText(state == 2 ? loadingText : state == 3 ? loadText : noMoreText);
        // A resource id of 0 sets no icon, so the load icon appears only in state 3.
        text.setCompoundDrawablesWithIntrinsicBounds(state == 3 ? loadDrawable : 0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The tap goes to the owner as a MANUAL load-more; the footer leaves its own state for the
        // owner to change.
        owner.setLoadMore(QQGamePullToRefreshListView.EventSource.MANUAL);
    }
}
