/*
 * The parent watches touches in onInterceptTouchEvent and takes the gesture once startDragIfPulled
 * sees a move past the touch slop toward a side that Mode allows and the subclass reports ready.
 * From then on onTouchEvent sets the current indicator's height from the pull distance and
 * switches between the pull and release states, calling the overridable hooks on each change. The
 * touch path, setRefreshing and setRefreshComplete share state and current; while a refresh runs
 * no pull can start, and only setRefreshComplete returns to the reset state. Indicators are opened
 * and closed only by changing their layout height.
 */
package com.tencent.qqgamemi.srp.ui.widget.pulltorefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

/**
 * A vertical layout that holds a refreshable view between two pull indicators. Pulling the view
 * down at its top (or up at its bottom, by Mode) opens the indicator; released once the indicator
 * is fully open, it starts a refresh and tells the OnRefreshListener. setRefreshing starts one from
 * code; setRefreshComplete ends it. Reads the {@code chatplug_PullToRefresh} attributes.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    /**
     * Which ends may be pulled; DISABLED makes canPull false, so touches are neither intercepted
     * nor kept.
     */
    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    /** The indicator's main text (the action) and sub text (the last-updated label). */
    public enum TextType {
        MAIN, SUB
    }

    /**
     * The indicator opens half as far as the finger moves, e.g. 120 px of finger travel opens it
     * 60 px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * RESET has both indicators closed; PULL is open below the content height; RELEASE is at or
     * past it, so lifting refreshes; REFRESHING lasts until setRefreshComplete.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final View refreshableView;
    private final Indicator header;
    private final Indicator footer;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    /**
     * The indicator that the running pull or refresh uses; set by startDragIfPulled or
     * setRefreshing before any hook reads it.
     */
    private Indicator current;
    private int state = STATE_RESET;
    private OnRefreshListener onRefreshListener;
    private boolean showViewWhilePull = true;
    private boolean showViewWhileRefreshing = true;
    private boolean pullAnimationEnabled = true;
    private boolean showIndicator = true;
    /**
     * Finger moves no larger than this stay taps and start no pull.
     */
    private final int touchSlop;
    /**
     * Moved to where a drag starts, so the pull distance counts from there rather than from the
     * down.
     */
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * The mode is set after the layout is built; with no attributes nothing else is read.
     */
    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Indicator(context);
        footer = new Indicator(context);
        // Called from this constructor, so an override runs before its own class's field
        // initializers and must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        // Both indicators start at height 0 and take no space; weight 1 gives the pulled view all
        // the rest.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Without attributes the defaults above are kept.
        if (attrs != null) {
            readAttributes(context.obtainStyledAttributes(attrs, R.styleable.chatplug_PullToRefresh));
        }
    }

    private void readAttributes(TypedArray a) {
        // The attribute is read as an ordinal of Mode: 0 DISABLED, 1 PULL_DOWN_TO_REFRESH, 2
        // PULL_UP_TO_REFRESH, 3 BOTH.
        mode = Mode.values()[a.getInt(R.styleable.chatplug_PullToRefresh_chatplug_ptrMode, mode.ordinal())];
        showIndicator = a.getBoolean(R.styleable.chatplug_PullToRefresh_chatplug_ptrShowIndicator, showIndicator);
        Drawable background = a.getDrawable(R.styleable.chatplug_PullToRefresh_chatplug_ptrAdapterViewBackground);
        if (background != null) {
            refreshableView.setBackgroundDrawable(background);
        }
        Drawable indicatorBackground = a.getDrawable(R.styleable.chatplug_PullToRefresh_chatplug_ptrHeaderBackground);
        ColorStateList textColor = a.getColorStateList(R.styleable.chatplug_PullToRefresh_chatplug_ptrHeaderTextColor);
        ColorStateList subTextColor = a.getColorStateList(R.styleable.chatplug_PullToRefresh_chatplug_ptrHeaderSubTextColor);
        Drawable loading = a.getDrawable(R.styleable.chatplug_PullToRefresh_chatplug_ptrDrawable);
        for (Indicator indicator : new Indicator[] { header, footer }) {
            if (indicatorBackground != null) {
                // Each indicator gets its own drawable made from the shared constant state, so the
                // two views do not share one drawable's bounds and state.
                indicator.setBackgroundDrawable(indicatorBackground.getConstantState().newDrawable());
            }
            // Missing colours come back null and setTextColor ignores them, keeping the current
            // colours.
            indicator.setTextColor(textColor, TextType.MAIN);
            indicator.setTextColor(subTextColor, TextType.SUB);
            if (loading != null) {
                indicator.loadingDrawable = loading;
            }
            // Each padding attribute falls back to the content's present 10 dp padding.
            indicator.content.setPadding(
                    a.getDimensionPixelSize(R.styleable.chatplug_PullToRefresh_chatplug_ptrPaddingLeft, indicator.content.getPaddingLeft()),
                    a.getDimensionPixelSize(R.styleable.chatplug_PullToRefresh_chatplug_ptrPaddingTop, indicator.content.getPaddingTop()),
                    a.getDimensionPixelSize(R.styleable.chatplug_PullToRefresh_chatplug_ptrPaddingRight, indicator.content.getPaddingRight()),
                    a.getDimensionPixelSize(R.styleable.chatplug_PullToRefresh_chatplug_ptrPaddingBottom, indicator.content.getPaddingBottom()));
        }
        // The typed array is recycled once read and must not be used afterwards.
        a.recycle();
    }

    /** Makes the view that is pulled; it is placed between the two indicators. */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so that a pull down may start. */
    protected abstract boolean isReadyForPullDown();

    /** True when the refreshable view shows its bottom, so that a pull up may start. */
    protected abstract boolean isReadyForPullUp();

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** When false, a pull opens the indicator's space without showing its content. */
    public void setShowViewWhilePull(boolean show) {
        showViewWhilePull = show;
    }

    public boolean getShowViewWhilePull() {
        return showViewWhilePull;
    }

    /** When false, the indicator closes as soon as a refresh starts. */
    public void setShowViewWhileRefreshing(boolean show) {
        showViewWhileRefreshing = show;
    }

    /** When true, the loading drawable spins while refreshing. */
    public void setPullAnimationEnabled(boolean enabled) {
        pullAnimationEnabled = enabled;
    }

    /** When false, the pull and release arrows are not shown; the loading drawable still is. */
    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    /**
     * The mode picks the indicator: PULL_DOWN_TO_REFRESH the header, PULL_UP_TO_REFRESH the
     * footer, BOTH both, DISABLED neither; the two setters below work the same way.
     */
    public void setPullDrawable(Drawable drawable, Mode mode) {
        if (mode.canPullDown()) {
            header.pullDrawable = drawable;
        }
        if (mode.canPullUp()) {
            footer.pullDrawable = drawable;
        }
    }

    public void setReleaseDrawable(Drawable drawable, Mode mode) {
        if (mode.canPullDown()) {
            header.releaseDrawable = drawable;
        }
        if (mode.canPullUp()) {
            footer.releaseDrawable = drawable;
        }
    }

    public void setLoadingDrawable(Drawable drawable, Mode mode) {
        if (mode.canPullDown()) {
            header.loadingDrawable = drawable;
        }
        if (mode.canPullUp()) {
            footer.loadingDrawable = drawable;
        }
    }

    /** In sp. */
    public void setTextSize(float size, TextType type) {
        header.setTextSize(size, type);
        footer.setTextSize(size, type);
    }

    public void setTextColor(ColorStateList color, TextType type) {
        header.setTextColor(color, type);
        footer.setTextColor(color, type);
    }

    public void setLastUpdatedLabel(String label) {
        header.setSubText(label);
        footer.setSubText(label);
    }

    public void setPullLabel(String label) {
        header.pullLabel = label;
        footer.pullLabel = label;
    }

    public void setRefreshingLabel(String label) {
        header.refreshingLabel = label;
        footer.refreshingLabel = label;
    }

    /**
     * Starts a refresh from code and tells the OnRefreshListener. With doScroll the indicator
     * opens as for a pulled refresh. Does nothing while a refresh runs.
     */
    public void setRefreshing(boolean doScroll) {
        if (state == STATE_REFRESHING) {
            return;
        }
        // The footer is used only when the mode pulls up and not down; every other mode, DISABLED
        // included, uses the header.
        current = mode.canPullUp() && !mode.canPullDown() ? footer : header;
        // With doScroll false the indicator stays at height 0, but the state and the listener
        // still change as for an opened refresh.
        startRefreshing(doScroll);
    }

    /** Ends the running refresh; success is passed to onRefreshComplete. */
    public void setRefreshComplete(boolean success) {
        if (state != STATE_REFRESHING) {
            return;
        }
        // Reset first, so that a setRefreshing called from either completion callback is not
        // ignored as a refresh already running.
        reset();
        onRefreshComplete(success);
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshComplete(this);
        }
    }

    /** Called when a pull starts or falls back below the release point. */
    protected void onPullToRefresh() {
        // With showIndicator false only the label changes and the icon is hidden.
        current.show(current.pullLabel, showIndicator ? current.pullDrawable : null, false);
    }

    /** Called when a pull is far enough to refresh on release. */
    protected void onReleaseToRefresh() {
        current.show(current.releaseLabel, showIndicator ? current.releaseDrawable : null, false);
    }

    /** Called when a refresh starts. */
    protected void onRefreshing() {
        // The loading drawable shows whatever showIndicator says; it spins only when the pull
        // animation is on.
        current.show(current.refreshingLabel, current.loadingDrawable, pullAnimationEnabled);
    }

    /** Called when a refresh ends. */
    protected void onRefreshComplete(boolean success) {
    }

    private void startRefreshing(boolean open) {
        state = STATE_REFRESHING;
        // Made visible again in case a pull with showViewWhilePull false hid it.
        current.content.setVisibility(VISIBLE);
        // Opens to the content's full height, or stays closed when not opening or when
        // showViewWhileRefreshing is false.
        current.setHeight(open && showViewWhileRefreshing ? current.contentHeight() : 0);
        onRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * Closes both indicators whichever was open and stops any spin; current keeps its value.
     */
    private void reset() {
        state = STATE_RESET;
        dragging = false;
        header.close();
        footer.close();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When no pull is possible the children get every touch.
        if (!canPull()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(event);
        }
        // Once true, the rest of the gesture comes to onTouchEvent and the child gets a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also reached when the refreshable view takes no touches, e.g. an empty list.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                // Claims the down while a pull is possible, so the moves come here even when no
                // child took the touch.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // The first move past the slop starts the drag; before that the gesture is
                    // kept while a pull is possible.
                    return startDragIfPulled(event) || canPull();
                }
                // Example: with a content height of 80, the finger 200 px below the drag start
                // gives 100, at least 80, so RELEASE; back to 120 px it gives 60, so PULL again.
                // The footer negates the distance so that an upward move opens it; a move the
                // other way clamps to 0.
                float distance = (event.getY() - downY) / FRICTION;
                int height = (int) Math.max(0, current == header ? distance : -distance);
                current.setHeight(height);
                int newState = height >= current.contentHeight() ? STATE_RELEASE : STATE_PULL;
                // The hooks run only when the state changes, not on every move.
                if (newState != state) {
                    state = newState;
                    if (state == STATE_RELEASE) {
                        onReleaseToRefresh();
                    } else {
                        onPullToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Only a lift at or past the release point refreshes; a cancel, or a lift short of
                // it, closes the indicator.
                if (state == STATE_RELEASE && event.getAction() == MotionEvent.ACTION_UP) {
                    startRefreshing(true);
                } else {
                    reset();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are kept while dragging.
                return dragging;
        }
    }

    private boolean canPull() {
        return mode != Mode.DISABLED && state != STATE_REFRESHING;
    }

    /** Starts a pull once the touch has moved past the slop toward a side that can be pulled. */
    private boolean startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - downY;
        // Already dragging, it returns true, so calls from both touch methods do no harm; moves
        // within the slop return false.
        if (dragging || Math.abs(dy) <= touchSlop) {
            return dragging;
        }
        // Example: an upward move on a list at its top in PULL_DOWN_TO_REFRESH mode matches
        // neither branch, so no pull starts.
        if (dy > 0 && mode.canPullDown() && isReadyForPullDown()) {
            current = header;
        } else if (dy < 0 && mode.canPullUp() && isReadyForPullUp()) {
            current = footer;
        } else {
            return false;
        }
        dragging = true;
        // Counting from here makes the indicator start at 0 instead of jumping by the slop.
        downY = event.getY();
        state = STATE_PULL;
        // INVISIBLE rather than GONE keeps the content in the layout, so the opening space is
        // blank but sized as usual.
        current.content.setVisibility(showViewWhilePull ? VISIBLE : INVISIBLE);
        onPullToRefresh();
        return true;
    }

    /**
     * A pull indicator: an icon beside a main and a sub text, opened to a given height.
     */
    private static final class Indicator extends LinearLayout {
        final LinearLayout content;
        final ImageView icon;
        final TextView mainText;
        final TextView subText;
        Drawable pullDrawable;
        Drawable releaseDrawable;
        Drawable loadingDrawable;
        String pullLabel = "下拉可以刷新";
        String releaseLabel = "松开可以刷新";
        String refreshingLabel = "正在刷新…";

        Indicator(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // 10 dp in pixels, used for the content's padding and the gap between icon and texts.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            icon = new ImageView(context);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            mainText = new TextView(context);
            subText = new TextView(context);
            // The sub text takes no space until setSubText gives it a non-empty text.
            subText.setVisibility(GONE);
            texts.addView(mainText);
            texts.addView(subText);
            content.addView(icon);
            content.addView(texts);
            addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        /**
         * Any earlier spin is cleared first; a new one starts only when asked and when there is a
         * drawable to turn.
         */
        void show(String label, Drawable drawable, boolean spin) {
            mainText.setText(label);
            icon.setImageDrawable(drawable);
            icon.setVisibility(drawable == null ? GONE : VISIBLE);
            icon.clearAnimation();
            if (spin && drawable != null) {
                // Turns about the icon's centre, 800 ms a turn, repeating until show or close
                // clears it.
                RotateAnimation rotation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotation.setDuration(800);
                rotation.setRepeatCount(Animation.INFINITE);
                icon.startAnimation(rotation);
            }
        }

        void close() {
            icon.clearAnimation();
            setHeight(0);
        }

        void setHeight(int height) {
            // The constructor has already added this indicator with layout params, so they exist
            // here; the new height applies at the next layout.
            getLayoutParams().height = height;
            requestLayout();
        }

        /**
         * Measures the content at most the screen's width with no height limit, giving its natural
         * height even while the indicator is closed; this is both the release point and the fully
         * open height.
         */
        int contentHeight() {
            content.measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return content.getMeasuredHeight();
        }

        void setTextSize(float size, TextType type) {
            (type == TextType.MAIN ? mainText : subText).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

        void setTextColor(ColorStateList color, TextType type) {
            if (color != null) {
                (type == TextType.MAIN ? mainText : subText).setTextColor(color);
            }
        }

        void setSubText(String text) {
            subText.setText(text);
            // A null or empty text hides the line so that it takes no space.
            subText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }
    }
}
