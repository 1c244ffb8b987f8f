/*
 * Plain dialog subclass that gives the install prompt its own type; both constructors pass
 * straight to Dialog.
 */
package com.tencent.qqgamemi.srp.ui;

import android.app.Dialog;
import android.content.Context;

public class InstallConfirmDialog extends Dialog {
    private static final String TAG = InstallConfirmDialog.class.getSimpleName();

	/**
	 * 构造函数
	 * @param context
	 */
	public InstallConfirmDialog(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * @param context
	 * @param theme
	 */
	public InstallConfirmDialog(Context context, int theme) {
		// theme is the style resource id that createDialog supplies.
		super(context, theme);
	}
}
