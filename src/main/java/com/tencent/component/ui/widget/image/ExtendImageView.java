/*
 * Keeps an optional foreground drawable and draws it stretched over the whole view after the
 * image. Its state is set from the view's drawable state when it is assigned and whenever that
 * state changes.
 */
package com.tencent.component.ui.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that also draws a foreground drawable over its image; a state list foreground
 * follows the view's pressed and selected states.
 */
public class ExtendImageView extends ImageView {
    private Drawable foregroundDrawable;

    public ExtendImageView(Context context) {
        super(context);
    }

    public ExtendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 removes the foreground.
     */
    public void setForeground(int resId) {
        foregroundDrawable = resId == 0 ? null : getResources().getDrawable(resId);
        // The current state is applied at once, so a new foreground matches the pressed or
        // selected state without waiting for a change.
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful foregrounds trigger a redraw here, since others look the same in every
        // state.
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foregroundDrawable != null) {
            // Bounds are reset on each draw, so the foreground follows size changes and covers the
            // full view, padding included.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }
}
