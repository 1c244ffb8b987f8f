/*
 * A FrameLayout that holds one panel's content and offers key and touch events to a
 * FloatContainerListener before normal view dispatch. A key event reaches the FrameLayout only if
 * the listener does not consume it. A touch-down more than 5 pixels outside the first child's
 * bounds calls onTouchOutside and is consumed. Any other touch goes to the listener first and then
 * to the child views. setContentView always removes the current children first, so the first child
 * is the current content.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class FloatViewContainer extends FrameLayout
{

    private FloatContainerListener mListener;

    /**
     * @param context
     */
    public FloatViewContainer(Context context)
    {
        super(context);
    }
    
    public void setFloatContainerListener(FloatContainerListener listener)
    {
        mListener = listener;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean result = mListener != null && mListener.dispatchKeyEvent(event);
        // A true result from the listener is returned as is; super handles the event only when
        // there is no listener or it returns false.
        return !result ? super.dispatchKeyEvent(event) : result;
    }
    
    /**
     * Uses a 5 pixel margin around the first child, in container coordinates. For a child of 200
     * by 100, x of -6 or 206 is outside, while 205 is inside. With no child the touch never counts
     * as outside.
     */
    private boolean isOutOfBounds(int x, int y)
    {
        View child = getWrappedChild();
        return (child != null
                && ((x < -5) || (y < -5) || (x > (child.getWidth() + 5)) || (y > (child
                        .getHeight() + 5))));
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Starts as true, so an outside touch-down is reported as consumed and never reaches the
        // child views.
        boolean result = true;
        if (mListener != null
                && ev.getAction() == MotionEvent.ACTION_DOWN
                && isOutOfBounds((int) ev.getX(), (int) ev.getY()))
        {
            mListener.onTouchOutside();
        }
        else if (mListener == null || !mListener.dispatchTouchEvent(ev))
        {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }
    
    public void setContentView(int layoutResId)
    {
        removeAllViews();
        // Inflating with this container as the root attaches the layout's root view as the single
        // child.
        LayoutInflater.from(getContext()).inflate(layoutResId, this);
    }

    /**
     * @setContentView
     * @param view
     */
    public void setContentView(View view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
        {
            // A view with no layout params of its own fills the container.
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }
        setContentView(view, params);
    }

    /**
     * @setContentView
     * @param view
     * @param params All views added must define a layout, as with the normal
     *            {@link LayoutInflater} operation
     */
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        removeAllViews();
        addView(view, params);
    }

    public View getWrappedChild()
    {
        int count = getChildCount();
        return count > 0 ? getChildAt(0) : null;
    }
    
    public interface FloatContainerListener
    {
        /**
         * @dispatchKeyEvent
         * @param event
         * @return
         */
        boolean dispatchKeyEvent(KeyEvent event);
        /**
         * @dispatchTouchEvent
         * @param event
         * @return
         */
        public boolean dispatchTouchEvent(MotionEvent event);
        
        /**
         * @onTouchOutside
         */
        public void onTouchOutside();
    }
}
