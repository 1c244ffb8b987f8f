/*
 * Holds a marker drawable with its visibility, size, offsets and position, read from the Markable
 * attributes. The owner view calls draw from its own drawing pass. Each setter stores its value
 * and invalidates the owner, so the next draw reflects the change.
 */
package com.tencent.component.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqgamemi.plugin.srp.R;

/**
 * A marker drawable drawn over a view at one of five positions; the marker views share it. The
 * position values are those of the {@code markPosition} attribute.
 */
public final class Marker {
    public static final int POSITION_CENTER = 0;
    public static final int POSITION_LEFT_TOP = 1;
    public static final int POSITION_RIGHT_TOP = 2;
    public static final int POSITION_RIGHT_BOTTOM = 3;
    public static final int POSITION_LEFT_BOTTOM = 4;

    private final View owner;
    private Drawable drawable;
    private boolean visible;
    private boolean visibleWhenSelected;
    private int position = POSITION_CENTER;
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;

    public Marker(View owner, Context context, AttributeSet attrs) {
        this.owner = owner;
        // Without attributes every field keeps its default: no drawable, hidden, centred, and zero
        // size and offsets. Nothing is drawn until setMarker and setVisible are called.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Markable);
        drawable = a.getDrawable(R.styleable.Markable_mark);
        visible = a.getBoolean(R.styleable.Markable_markVisible, false);
        visibleWhenSelected = a.getBoolean(R.styleable.Markable_markVisibleWhenSelected, false);
        width = a.getDimensionPixelSize(R.styleable.Markable_markWidth, 0);
        height = a.getDimensionPixelSize(R.styleable.Markable_markHeight, 0);
        offsetX = a.getDimensionPixelOffset(R.styleable.Markable_markOffsetX, 0);
        offsetY = a.getDimensionPixelOffset(R.styleable.Markable_markOffsetY, 0);
        position = a.getInt(R.styleable.Markable_markPosition, POSITION_CENTER);
        a.recycle();
    }

    public void setMarker(int resId) {
        // A resource id of 0 clears the drawable, which makes draw return without drawing.
        drawable = resId == 0 ? null : owner.getResources().getDrawable(resId);
        owner.invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        owner.invalidate();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.invalidate();
    }

    /**
     * Draws the marker in the owner's bounds; a size of 0 takes the drawable's own size.
     */
    public void draw(Canvas canvas) {
        // The marker is drawn when visible is set, or when visibleWhenSelected is set and the
        // owner is currently selected.
        if (drawable == null || !(visible || (visibleWhenSelected && owner.isSelected()))) {
            return;
        }
        int w = width > 0 ? width : drawable.getIntrinsicWidth();
        int h = height > 0 ? height : drawable.getIntrinsicHeight();
        // right and bottom are the largest x and y that keep the marker inside the owner. Offsets
        // push the marker inward from the edges it is anchored to.
        int right = owner.getWidth() - w;
        int bottom = owner.getHeight() - h;
        int x;
        int y;
        switch (position) {
            case POSITION_LEFT_TOP:
                x = offsetX;
                y = offsetY;
                break;
            case POSITION_RIGHT_TOP:
                x = right - offsetX;
                y = offsetY;
                break;
            case POSITION_RIGHT_BOTTOM:
                x = right - offsetX;
                y = bottom - offsetY;
                break;
            case POSITION_LEFT_BOTTOM:
                x = offsetX;
                y = bottom - offsetY;
                break;
            default:
                // Position 0 and any value outside 1 to 4 land here, centring the marker and then
                // shifting it by the offsets. A 100x60 owner with a 20x20 marker gives right 80
                // and bottom 40, so with no offsets the marker sits at (40, 20).
                x = right / 2 + offsetX;
                y = bottom / 2 + offsetY;
                break;
        }
        drawable.setBounds(x, y, x + w, y + h);
        drawable.draw(canvas);
    }
}
