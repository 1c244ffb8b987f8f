package com.tencent.qqgamemi.srp.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn at the right of its text. A tap toggles it; the thumb can also be dragged
 * and is then set to the side it was released nearer to. The thumb slides to its new side, one
 * step a frame (SwitchButtonUpdater); a change made from code, such as the initial setChecked, is
 * shown at once.
 */
public class SwitchButton extends CompoundButton {
    private static final int ANIMATION_MS = 150;
    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFD8D8D8;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    /** True while the slide loop runs. */
    boolean running;
    /** When true, the next setChecked slides the thumb instead of placing it. */
    boolean needsRefresh;

    /** 0 = off side, 1 = on side. */
    private float thumbPosition;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int trackWidth;
    private int trackHeight;
    private int gap;
    private int touchSlop;
    private float downX;
    private float downPosition;
    private boolean dragging;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackWidth = (int) (52 * density);
        trackHeight = (int) (30 * density);
        gap = (int) (8 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        thumbPosition = isChecked() ? 1 : 0;
        setClickable(true);
        setMinHeight(trackHeight);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (needsRefresh) {
            needsRefresh = false;
            if (!running) {
                running = true;
                DelayedRunner.post(new SwitchButtonUpdater(this));
            }
        } else if (!running) {
            thumbPosition = checked ? 1 : 0;
            invalidate();
        }
    }

    /**
     * One frame of the slide: moves the thumb toward the checked side, and stops the loop there.
     */
    void refresh() {
        float target = isChecked() ? 1 : 0;
        float step = (float) DelayedRunner.FRAME_DELAY / ANIMATION_MS;
        if (Math.abs(target - thumbPosition) <= step) {
            thumbPosition = target;
            running = false;
        } else {
            thumbPosition += target > thumbPosition ? step : -step;
        }
        invalidate();
    }

    @Override
    public int getCompoundPaddingRight() {
        return super.getCompoundPaddingRight() + trackWidth + gap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = thumbPosition;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && !running) {
                    thumbPosition = Math.max(0, Math.min(1, downPosition + dx / (trackWidth - trackHeight)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    post(new DelayedCheckTask(this, thumbPosition > 0.5f));
                } else {
                    needsRefresh = true;
                    post(new SwitchClickTask(this));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                post(new DelayedCheckTask(this, isChecked()));
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getWidth() - getPaddingRight() - trackWidth;
        float top = (getHeight() - trackHeight) / 2f;
        float radius = trackHeight / 2f;
        paint.setColor(thumbPosition > 0.5f ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, left + trackWidth, top + trackHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float cx = left + radius + thumbPosition * (trackWidth - trackHeight);
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + radius, radius - 2, paint);
    }
}
