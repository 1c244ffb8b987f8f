/*
 * Floating panel that the user can drag around the screen and tap. A press stores the raw touch
 * point and the window's position. Each move takes the total offset since the press, and once that
 * offset reaches TOUCH_SLOP on either axis the press becomes a drag and updateViewPosition moves
 * the window, kept inside the screen. On release or cancel, onPanelClick runs only if no drag
 * happened.
 */
package com.tencent.qqgamemi.plugin.support.v6.app;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.tencent.component.utils.log.LogUtil;

/**
 * 可移动、不可交互的悬浮面板！
 * 
 */
public class MovableFloatPanel extends NotFullScreenFloatPanel {

	private static final int TOUCH_SLOP = 8;

	private float mTouchStartX;
	private float mTouchStartY;
	/**
	 * Set only on ACTION_DOWN, so each move measures the offset from the press, not from the
	 * previous event.
	 */
	private float mLastRawX;
	private float mLastRawY;

	/**
	 * Becomes false on the first move past the slop and stays false until the next release or
	 * cancel, which resets it instead of clicking.
	 */
	private boolean mClickable = true;

	public MovableFloatPanel(Context context) {
		super(context);

		// Assigns instead of ORing, so the flags become exactly these two and replace whatever the
		// base constructors set.
		WindowManager.LayoutParams lp = getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL//
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			WindowManager.LayoutParams wmlp = getAttributes();
			mLastRawX = event.getRawX();
			mLastRawY = event.getRawY();
			mTouchStartX = wmlp.x;
			mTouchStartY = wmlp.y;
			break;
		case MotionEvent.ACTION_UP:
		// Cancel is handled like release, so a cancelled press that never passed the slop still
		// fires onPanelClick.
		case MotionEvent.ACTION_CANCEL:
			if (mClickable) {
				onPanelClick();
			} else {
				mClickable = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float nowX = event.getRawX();
			float nowY = event.getRawY();
			float movedX = nowX - mLastRawX;
			float movedY = nowY - mLastRawY;

			// Example: a press at raw (100, 200) with the window at (50, 60), then a move to (112,
			// 203). movedX is 12, which passes the slop, so the target is (62, 63).
			if (Math.abs(movedX) >= TOUCH_SLOP || Math.abs(movedY) >= TOUCH_SLOP) {
				mClickable = false;
				movedX = mTouchStartX + movedX;
				movedY = mTouchStartY + movedY;
				updateViewPosition(movedX, movedY);
			}
			break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		onPanelClose();
	}

	/**
	 * 关闭面板
	 */
	protected void onPanelClose() {
		finish();
	}

	/**
	 * 移动面板操作完成后的点击事件
	 */
	protected void onPanelClick() {

	}

	/**
	 * 根据手指移动坐标，更新view的屏幕坐标
	 */
	private void updateViewPosition(float moveTargetX, float moveTargetY) {
		WindowManager.LayoutParams wmlp = getAttributes();
		int oldX = wmlp.x;
		int oldY = wmlp.y;
		int toolbarWidth = wmlp.width;
		int toolbarHeight = wmlp.height;
		// Each axis is clamped to the range 0 to the screen size minus the window size.
		if (moveTargetX < 0) {
			wmlp.x = 0;
		} else if (moveTargetX > mScreenWidth - toolbarWidth) {
			wmlp.x = mScreenWidth - toolbarWidth;
		} else {
			wmlp.x = (int) moveTargetX;
		}

		if (moveTargetY < 0) {
			wmlp.y = 0;
		} else if (moveTargetY > mScreenHeight - toolbarHeight) {
			wmlp.y = mScreenHeight - toolbarHeight;
		} else {
			wmlp.y = (int) moveTargetY;
		}

		// Skips the window manager call when clamping leaves the position unchanged; a failed
		// update is logged, not thrown.
		if (wmlp.x != oldX || wmlp.y != oldY) {
			try {
				mWindowManager.updateViewLayout(mViewContainer, wmlp);
			} catch (Exception e) {
				LogUtil.e("MovableBase", e.getMessage(), e);
			}
		}
	}
}
