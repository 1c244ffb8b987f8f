/*
 * Floating panel whose window is sized to its content rather than the whole screen. After each
 * content change the container is measured against the screen size, and the result becomes the
 * window's width and height.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class NotFullScreenFloatPanel extends FloatPanel {

    public NotFullScreenFloatPanel(Context context) {
        super(context);
        WindowManager.LayoutParams lp = getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    @Override
    protected void onContentChange() {
        int w = View.MeasureSpec.AT_MOST;
        int h = View.MeasureSpec.AT_MOST;
        View content = mViewContainer.getWrappedChild();
        ViewGroup.LayoutParams lp = null;
        if (content != null) {
            lp = content.getLayoutParams();
        }
        if (lp != null) {
            // Per axis, MATCH_PARENT gives EXACTLY and anything else gives AT_MOST. Example: on a
            // 720x1280 screen, wrap_content width and match_parent height measure as at most 720
            // wide and exactly 1280 high.
            w = (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            h = (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        }


        w = View.MeasureSpec.makeMeasureSpec(mScreenWidth, w);
        h = View.MeasureSpec.makeMeasureSpec(mScreenHeight, h);
        mViewContainer.measure(w, h);

        WindowManager.LayoutParams wmlp = getAttributes();
        wmlp.width = mViewContainer.getMeasuredWidth();
        wmlp.height = mViewContainer.getMeasuredHeight();
    }

}
