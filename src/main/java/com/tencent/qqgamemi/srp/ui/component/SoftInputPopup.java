/*
 * A ShareActionSheet turned into a system-alert window that fills the full screen width. initViews
 * sets the window type, starts with the keyboard hidden and resizing on, and sets the width to the
 * screen width before the inherited initViews runs.
 */
package com.tencent.qqgamemi.srp.ui.component;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/** 系统级、宽度铺满屏幕的popup */
public class SoftInputPopup extends ShareActionSheet {

	public SoftInputPopup(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		Window window = getWindow();
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				 | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// Unlike CustomAlertDialog, no side margin is subtracted.
		wl.width = metrics.widthPixels;
		// Comes after the window setup, so the inherited view setup runs on the window as already
		// configured.
		super.initViews();
	}

}
