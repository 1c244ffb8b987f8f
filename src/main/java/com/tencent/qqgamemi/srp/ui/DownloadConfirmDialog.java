/*
 * Plain dialog subclass that gives the download prompt its own type; both constructors pass
 * straight to Dialog.
 */
package com.tencent.qqgamemi.srp.ui;

import android.app.Dialog;
import android.content.Context;

public class DownloadConfirmDialog extends Dialog {
    private static final String TAG = DownloadConfirmDialog.class.getSimpleName();

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public DownloadConfirmDialog(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param theme
	 */
	public DownloadConfirmDialog(Context context, int theme) {
		// theme is a style resource id, which createDialog supplies.
		super(context, theme);
	}
}
