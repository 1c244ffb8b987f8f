/*
 * Empty-state panel with an icon and a message. It starts hidden and, when linked to a content
 * view, shows that view whenever the panel is hidden and hides it whenever the panel is shown.
 * wrap attaches a new panel to a view's parent and links it, so callers then only toggle the
 * panel's visibility.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqgamemi.plugin.srp.R;

/**
 * An empty view shown in place of a content view.
 *
 */
public class QQGameEmptyView extends FrameLayout {

    private ImageView iconView;

    private TextView messageView;

    private boolean autoSwitch = true;
    private View contentView;

    public QQGameEmptyView(Context context) {
        super(context);
        initViews();
    }

    public QQGameEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // The child must be added before the lookups below, because findViewById searches this
        // view's children.
        addView(inflate(getContext(), R.layout.widget_default_empty_view, null), params);
        iconView = (ImageView)findViewById(R.id.empty_icon);
        messageView = (TextView)findViewById(R.id.empty_msg);
        // This goes through the override below, but contentView is still null, so nothing else
        // changes.
        this.setVisibility(View.GONE);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setIcon(int res) {
        iconView.setImageResource(res);
    }

    public void setMessage(int res) {
        messageView.setText(res);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    /**
     * 是否根据内容视图右侧显示情况来自动隐藏或者显示Empty视图
     * @param autoSwitch
     */
    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    /**
     * Both GONE and INVISIBLE count as hidden and make the content visible again.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // With autoSwitch off or no content view, only the panel itself changes.
            if (isAutoSwitch() && contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        } else {
            if (isAutoSwitch() && contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static QQGameEmptyView wrap(View view) {
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        // A view without a ViewGroup parent cannot get a sibling, so the caller gets null.
        if (parent == null || !(parent instanceof ViewGroup)) {
            return null;
        }
        QQGameEmptyView result = new QQGameEmptyView(view.getContext());
        ViewGroup parentView = (ViewGroup)parent;
        // The wrapped view's layout params are set to fill both ways and passed to the panel,
        // which is appended as the parent's last child.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        parentView.addView(result, lp);
        result.setContentView(view);
        return result;
    }
}
