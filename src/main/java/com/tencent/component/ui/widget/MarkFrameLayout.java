/*
 * A frame layout that hands marker drawing to a Marker built from the same attributes. The marker
 * is drawn after the children, so it sits on top. Each setter forwards to the Marker, which
 * invalidates this layout.
 */
package com.tencent.component.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a marker (for example a play icon) over its children.
 */
public class MarkFrameLayout extends FrameLayout {
    /**
     * These are aliases of the Marker position values, so callers can pass them to
     * setMarkerPosition without referring to Marker.
     */
    public static final int POSITION_CENTER = Marker.POSITION_CENTER;
    public static final int POSITION_LEFT_TOP = Marker.POSITION_LEFT_TOP;
    public static final int POSITION_RIGHT_TOP = Marker.POSITION_RIGHT_TOP;
    public static final int POSITION_RIGHT_BOTTOM = Marker.POSITION_RIGHT_BOTTOM;
    public static final int POSITION_LEFT_BOTTOM = Marker.POSITION_LEFT_BOTTOM;

    private final Marker marker;

    /**
     * Without attributes the Marker keeps its defaults: no drawable, hidden and centred.
     */
    public MarkFrameLayout(Context context) {
        this(context, null);
    }

    public MarkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker = new Marker(this, context, attrs);
        setWillNotDraw(false);
    }

    public void setMarker(int resId) {
        marker.setMarker(resId);
    }

    public void setMarkerPosition(int position) {
        marker.setPosition(position);
    }

    public void setMarkerVisible(boolean visible) {
        marker.setVisible(visible);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the marker lands above them.
        super.dispatchDraw(canvas);
        marker.draw(canvas);
    }
}
