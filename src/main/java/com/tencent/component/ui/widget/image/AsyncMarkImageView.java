package com.tencent.component.ui.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.tencent.component.ui.widget.Marker;

/**
 * An AsyncImageView that draws a marker (for example a play icon) over the image. Positions are
 * the Marker / {@code markPosition} values.
 */
public class AsyncMarkImageView extends AsyncImageView {
    private final Marker marker;

    public AsyncMarkImageView(Context context) {
        this(context, null);
    }

    public AsyncMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        marker = new Marker(this, context, attrs);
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        marker.draw(canvas);
    }
}
