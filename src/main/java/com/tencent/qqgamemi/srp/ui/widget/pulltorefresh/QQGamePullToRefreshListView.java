/*
 * Extends the pull-to-refresh list base with a "last updated" label, an empty-state view and a
 * load-more footer at the list's end. initView sets up icons, text styles and labels and adds the
 * footer, and the empty view is created on the first attach to a window. Refresh callbacks from
 * the base stamp and reformat the label's time. finishRefresh and finishLoadMore move the footer
 * between numbered states, most changes being checked first with canSetState. A load-more starts
 * when scrolling stops with the footer as the last visible child, and a registered OnPullListener
 * may refuse it.
 */
package com.tencent.qqgamemi.srp.ui.widget.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.component.utils.PlatformUtil;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.ui.component.QQGameEmptyView;
import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.tencent.qqgamemi.srp.ui.widget.pulltorefresh.PullToRefreshBase.TextType;

import java.util.Calendar;

public class QQGamePullToRefreshListView extends PullRefreshListViewBase {
    /**
     * Used for an earlier day in the current year: month, month label, day, day label, then the
     * time. Minutes are zero-padded, so 9:05 prints as "9:05" and never "9:5".
     */
    private static final String MONTH_DAY_TIME_FORMAT = "%d%s%d%s %d:%02d";
    /**
     * Used when the year differs from the current year; it adds the year and year label in front
     * of the month-day form.
     */
    private static final String FULL_DATE_TIME_FORMAT = "%d%s%d%s%d%s %d:%02d";
    /**
     * Used when the time falls on today's date: today label, a space, then the hour and the
     * zero-padded minute.
     */
    private static final String TODAY_TIME_FORMAT = "%s %d:%02d";

    /**
     * These labels are only loaded while lastUpdateEnabled is true, so they stay null otherwise.
     */
    private String lastUpdatedPrefix;
    private String yearLabel;
    private String monthLabel;
    private String dayLabel;
    private String todayLabel;

    private boolean lastUpdateEnabled;
    /**
     * Zero means no time has been stamped yet; onPullToRefresh and onConfigurationChanged skip the
     * label while it is zero.
     */
    private long lastUpdateTime;
    /**
     * Holds one Calendar per thread; formatLastUpdate resets its time on each call, first to now
     * and then to the stamped time.
     */
    private ThreadLocal calendarHolder = new CalendarThreadLocal(this);

    private int emptyIconRes = R.drawable.load_notfound_icon;
    private int emptyBackgroundColor = 0xFFFFFF;

    private boolean emptyEnabled = true;

    private String defaultEmptyMessage;
    private QQGameEmptyView emptyView;

    /*
     * Load more support
     */
    private boolean loadMoreEnabled = false;

    /**
     * Set once by setHasMoreInitially and never cleared in this class, so only the first call
     * after load-more is enabled takes effect.
     */
    private boolean hasMoreInitialized = false;

    /**
     * Records what started the load in progress; finishLoadMore shows its message as a toast only
     * for MANUAL and then clears it.
     */
    private EventSource loadMoreSource = null;

    private OnPullListener loadMoreListener;

    /**
     * Created once and reused, so a new load-more message replaces the text of the same toast.
     */
    private Toast loadMoreToast;

    /**
     * Its numbered states are set as follows: 1 while refreshing, 2 when a load is requested, 3 on
     * success or when more is available, 4 on failure or when nothing is left, and 0 when disabled
     * or before a has-more reset.
     */
    private LoadMoreFooter footer;

    public QQGamePullToRefreshListView(Context context) {
        super(context);
        initView();
    }

    public QQGamePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QQGamePullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        initView();
    }

    @SuppressLint("NewApi")
    private void initView() {
        // setOverScrollMode exists only from API 9 (GINGERBREAD) on, which is why NewApi is
        // suppressed for this method.
        if (PlatformUtil.version() >= Build.VERSION_CODES.GINGERBREAD) {
        	getRefreshableView().setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }

        setShowViewWhileRefreshing(true);
        setShowViewWhilePull(true);

        setPullAnimationEnabled(false);
        setShowIndicator(false);

        Drawable pullDrawable = getResources().getDrawable(R.drawable.chatplug_icon_refresh_down);
        Drawable upDrawable = getResources().getDrawable(R.drawable.chatplug_icon_refresh_up);
        Drawable downDrawable = getResources().getDrawable(R.drawable.chatplug_icon_loading);
        // Pull-down shows the down icon while pulling and the up icon once release would refresh;
        // pull-up swaps the two, and both directions share the loading icon.
        setPullDrawable(pullDrawable, Mode.PULL_DOWN_TO_REFRESH);
        setReleaseDrawable(upDrawable, Mode.PULL_DOWN_TO_REFRESH);

        setPullDrawable(upDrawable, Mode.PULL_UP_TO_REFRESH);
        setReleaseDrawable(pullDrawable, Mode.PULL_UP_TO_REFRESH);

        setLoadingDrawable(downDrawable, Mode.BOTH);

        // The text size is stored as an integer resource and widened to float for setTextSize.
        float mainTextSize = getResources().getInteger(R.integer.chatplug_main_text_size);
        ColorStateList mainTextColor = getResources().getColorStateList(R.color.chatplug_pull_to_refresh_text_sub);
        setTextSize(mainTextSize, TextType.MAIN);
        setTextColor(mainTextColor, TextType.MAIN);

        float subTextSize = getResources().getInteger(R.integer.chatplug_sub_text_size);
        ColorStateList subTextColor = getResources().getColorStateList(
                R.color.chatplug_pull_to_refresh_color_hint_text);
        setTextSize(subTextSize, TextType.SUB);
        setTextColor(subTextColor, TextType.SUB);

        // Mirrors getShowViewWhilePull() as it stands after the setup calls above; when it is
        // false, both loadLabels and setLastUpdateText return early.
        lastUpdateEnabled = getShowViewWhilePull();

        loadLabels();

        loadMoreToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);

        // Added as a list footer so that onListScrollStateChanged can recognise it as the last
        // visible child when scrolling stops.
        footer = new LoadMoreFooter(this, getContext());
        ((ListView) getRefreshableView()).addFooterView(footer);

        setDefaultEmptyMessage(getResources().getString(R.string.chatplug_pull_to_refresh_no_content));
    }

    private void loadLabels() {
        if (!lastUpdateEnabled) {
            return;
        }
        lastUpdatedPrefix = getResources().getString(R.string.chatplug_pull_to_refresh_last_refresh_time);
        yearLabel = getResources().getString(R.string.chatplug_pull_to_refresh_year);
        monthLabel = getResources().getString(R.string.chatplug_pull_to_refresh_month);
        dayLabel = getResources().getString(R.string.chatplug_pull_to_refresh_day);
        todayLabel = getResources().getString(R.string.chatplug_pull_to_refresh_today);
    }

    /**
     * A zero argument means now. A successful refresh passes 0, and the pull and configuration
     * paths pass the stored time again to reformat it.
     */
    private void setLastUpdateText(long timeInMilliseconds) {
        if (!lastUpdateEnabled) {
            return;
        }
        if (timeInMilliseconds == 0) {
            timeInMilliseconds = System.currentTimeMillis();
        }
        lastUpdateTime = timeInMilliseconds;
        this.setLastUpdatedLabel(lastUpdatedPrefix + formatLastUpdate(timeInMilliseconds));
    }

    /**
     * Compares the stamped time with the current date. The same year, month and day give the today
     * form; the same year with another day gives the month-day form; any other year gives the full
     * form. Calendar months start at 0, hence the +1.
     */
    private String formatLastUpdate(long timeInMilliseconds) {
        Calendar instance = (Calendar) calendarHolder.get();
        instance.setTimeInMillis(System.currentTimeMillis());

        int currYear = instance.get(Calendar.YEAR);
        int currMonth = instance.get(Calendar.MONTH) + 1;
        int currDay = instance.get(Calendar.DAY_OF_MONTH);

        instance.setTimeInMillis(timeInMilliseconds);

        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);

        if (currYear == year) {
            if (currMonth == month && currDay == day) {
                return String.format(TODAY_TIME_FORMAT, todayLabel, hour, minute);
            } else {
                return String.format(MONTH_DAY_TIME_FORMAT, month, monthLabel, day, dayLabel, hour, minute);
            }
        } else {
            return String.format(FULL_DATE_TIME_FORMAT, year, yearLabel, month, monthLabel, day, dayLabel, hour, minute);
        }
    }

    @Override
    protected void onPullToRefresh() {
        // Reformats the stored time when a pull starts, so a stamp from before midnight changes
        // from the today form to the month-day form.
        super.onPullToRefresh();
        if (lastUpdateTime != 0) {
            setLastUpdateText(lastUpdateTime);
        }
    }

    @Override
    protected void onRefreshing() {
        super.onRefreshing();

        // Puts the footer into state 1 for the whole refresh, if load-more is on and the footer
        // allows it.
        hideFooter();
    }

    @Override
    protected void onRefreshComplete(boolean success) {
        super.onRefreshComplete(success);
        // A failed refresh keeps the previous stamp and label.
        if (success) {
            setLastUpdateText(0);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Labels are read again because resources can change with the configuration, and the stamp
        // is then reformatted with them.
        loadLabels();
        if (lastUpdateTime != 0) {
            setLastUpdateText(lastUpdateTime);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created only on the first attach. Settings made earlier through the setters are stored
        // in fields and applied by initEmptyView.
        if (emptyView == null) {
            emptyView = QQGameEmptyView.wrap(this);
            initEmptyView();
        }
    }

    /**
     * Before the first attach only the flag is stored; after it, disabling also hides the view and
     * detaches it from the list.
     */
    public void setEmptyEnabled(boolean emptyEnabled) {
        this.emptyEnabled = emptyEnabled;
        if (emptyView != null) {
            if (emptyEnabled) {
                setEmptyView(emptyView);
            } else {
                emptyView.setVisibility(View.GONE);
                setEmptyView(null);
            }
        }
    }

    public void setEmptyBackgroundColor(int emptyBackgroundColor) {
        this.emptyBackgroundColor = emptyBackgroundColor;
        if (emptyView != null) {
            emptyView.setBackgroundColor(emptyBackgroundColor);
        }
    }

    /**
     * The icon set with setIconDrawable is applied only here and only while the empty view is
     * visible, so it changes when a refresh finishes.
     */
    private void refreshEmptyIcon() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setIcon(emptyIconRes);
        }
    }

    public void setIconDrawable(int iconRes) {
        this.emptyIconRes = iconRes;
    }

    public void setDefaultEmptyMessage(String defaultEmptyMessage) {
        this.defaultEmptyMessage = defaultEmptyMessage;
    }

    /**
     * A null or empty msg falls back to defaultEmptyMessage; nothing changes while the empty view
     * is hidden or not yet created.
     */
    private void setRefreshedMessage(String msg) {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            if (msg == null || msg.length() == 0) {
                msg = defaultEmptyMessage;
            }
            emptyView.setMessage(msg);
        }
    }

    @Override
    public void setRefreshComplete(boolean success) {
        finishRefresh(success, null);
    }

    public void finishRefresh(boolean success, String msg) {
        finishRefreshWithLoading(success, true, msg);
    }

    /**
     * Completes the base refresh first, then updates the empty view's message and icon, then moves
     * the footer to 3 (hasMore) or 4 if canSetState allows.
     */
    public void finishRefreshWithLoading(boolean success, boolean hasMore, String msg) {
        super.setRefreshComplete(success);
        setRefreshedMessage(msg);
        refreshEmptyIcon();
        setLoadingComplete(hasMore);
    }

    private void initEmptyView() {
        if (emptyView != null) {
            emptyView.setAutoSwitch(false);
            emptyView.setBackgroundColor(emptyBackgroundColor);
            emptyView.setMessage(defaultEmptyMessage);
            if (emptyEnabled) {
                setEmptyView(emptyView);
            }
        }
    }

    /**
     * A non-null listener turns load-more on; passing null clears the listener but leaves
     * load-more enabled.
     */
    public void setOnLoadMoreListener(OnPullListener listener) {
        loadMoreListener = listener;
        if (loadMoreListener != null) {
            setLoadMoreEnabled(true);
        }
    }

    /**
     * Returns early when nothing changes, so repeated calls do not reset a footer that is loading
     * or showing no-more.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled == enabled) {
            return;
        }
        loadMoreEnabled = enabled;
        if (enabled) {
            footer.setState(3);
        } else {
            footer.setState(0);
        }
    }

    public void setHasMoreInitially(boolean has) {
        // Unlike finishLoadMore, this does not consult canSetState; it always resets to 0 and then
        // sets 3 or 4.
        if (loadMoreEnabled && !hasMoreInitialized) {
            footer.setState(0);
            footer.setState(has ? 3 : 4);
            hasMoreInitialized = true;
        }
    }

    /**
     * Same reset as setHasMoreInitially, but with no once-only guard, so every call takes effect
     * while load-more is on.
     */
    public void setHasMore(boolean has) {
        if (loadMoreEnabled) {
            footer.setState(0);
            footer.setState(has ? 3 : 4);
        }
    }

    public void setHasMoreVisible(boolean visible) {
        if (loadMoreEnabled) {
            footer.setHasMoreVisible(visible);
        }
    }

    @Override
    protected void onListScrollStateChanged(AbsListView view, int scrollState) {
        if (!loadMoreEnabled) {
            return;
        }
        ListView listView = (ListView) getRefreshableView();
        if (listView == null) {
            return;
        }

        // Only the idle state is handled, so loading is checked once when a fling or drag has
        // settled and not during scrolling.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                int count = listView.getChildCount();
                View lastChild = null;
                // Scans from the bottom for the last child that is visible and has a positive
                // height. If the footer is hidden or zero-high, an ordinary row wins and no load
                // starts.
                for (int i = count - 1; i >= 0; i--) {
                    View v = listView.getChildAt(i);
                    if (v == null || v.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    if (v.getHeight() <= 0) {
                        continue; // skip children with zero height
                    }
                    lastChild = v;
                    break;
                }
                if (lastChild == footer) {
                    setLoadMore(EventSource.AUTO);
                }
            }
            break;
        }
    }

    /**
     * Does nothing unless load-more is on and the footer accepts state 2. That blocks a second
     * request while one is running if canSetState rejects the transition.
     */
    final void setLoadMore(EventSource source) {
        if (!loadMoreEnabled || !footer.canSetState(2)) {
            return;
        }

        boolean request;
        if (loadMoreListener != null) {
            // The listener can veto the load by returning false; with no listener the load always
            // proceeds to state 2.
            request = loadMoreListener.onPullUp(this, source);
        } else {
            request = true;
        }

        if (request) {
            loadMoreSource = source;
            footer.setState(2);
        }
    }

    public void setLoadMoreComplete(boolean succeed) {
        finishLoadMore(succeed, null);
    }

    /**
     * Maps success to state 3 and failure to 4. If the footer refuses that state, it returns
     * without notifying the listener and leaves loadMoreSource set.
     */
    public void finishLoadMore(boolean succeed, String message) {
        if (!loadMoreEnabled) {
            return;
        }

        int state = succeed ? 3 : 4;
        if (!footer.canSetState(state)) {
            return;
        }

        if (loadMoreListener != null) {
            // The listener hears onPullDown before the footer changes state.
            loadMoreListener.onPullDown(this);
        }
        footer.setState(state);
        if (loadMoreSource == EventSource.MANUAL) {
            setLoadMoreMessage(message);
        }
        loadMoreSource = null;
    }

    private void hideFooter() {
        if (!loadMoreEnabled || !footer.canSetState(1)) {
            return;
        }
        footer.setState(1);
    }

    /**
     * Called from finishRefreshWithLoading; through finishRefresh hasMore is always true, so only
     * the three-argument form can end in state 4.
     */
    private void setLoadingComplete(boolean hasMore) {
        if (!loadMoreEnabled) {
            return;
        }

        int state = hasMore ? 3 : 4;
        if (!footer.canSetState(state)) {
            return;
        }
        footer.setState(state);
    }

    /**
     * These text and drawable setters go straight to the footer whether or not load-more is
     * enabled.
     */
    public void setLoadMoreTextLoad(String text) {
        footer.setLoadText(text);
    }

    public void setLoadMoreTextDrawable(int resId) {
        footer.setLoadDrawable(resId);
    }

    public void setLoadMoreTextLoading(String text) {
        footer.setLoadingText(text);
    }

    public void setLoadMoreTextNoMore(String text) {
        footer.setNoMoreText(text);
    }

    private void setLoadMoreMessage(String msg) {
        // Null or empty messages show nothing; otherwise the shared toast gets the text and is
        // shown.
        if (msg != null && msg.length() > 0) {
            loadMoreToast.setText(msg);
            loadMoreToast.show();
        }
    }

    /**
     * footer is assigned in initView during every constructor, so the null branch applies only if
     * that assignment has not happened.
     */
    public ViewGroup getLoadMoreLayout() {
        if (footer != null) {
        	return footer.loadMoreLayout;
        }else{
        	return null;
        }
    }

    /**
     * AUTO comes from scrolling to the footer; only loads started with MANUAL get their finish
     * message shown as a toast.
     */
    public static enum EventSource {
        AUTO, MANUAL,
    }
}
