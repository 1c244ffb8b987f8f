package com.tencent.qqgamemi.srp.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: a faint full circle with an arc over it for the progress, which is a percent
 * from 0 to 100 (the encode progress the recording reports), starting at the top and running
 * clockwise.
 */
public class RoundProgerssView extends View {
    private static final int COLOR_RING = 0x40FFFFFF;
    private static final int COLOR_PROGRESS = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int roundWidth;

    public RoundProgerssView(Context context) {
        this(context, null);
    }

    public RoundProgerssView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundWidth = (int) (2 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** The ring's stroke width in pixels. */
    public void setRoundWidth(int width) {
        roundWidth = width;
        invalidate();
    }

    /** Values outside 0..100 are clamped. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = roundWidth / 2f;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(COLOR_RING);
        canvas.drawOval(rect, paint);
        paint.setColor(COLOR_PROGRESS);
        canvas.drawArc(rect, -90, progress * 360 / 100, false, paint);
    }
}
