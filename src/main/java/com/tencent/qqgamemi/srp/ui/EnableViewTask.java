/*
 * Runnable that sets the given view enabled when run; the toolbar reference is stored but never
 * read here.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

class EnableViewTask implements Runnable {
	final Toolbar toolbar;
	final View view;

	EnableViewTask(Toolbar toolbar, View view) {
		super();
		this.toolbar = toolbar;
		this.view = view;
	}

	@Override
	public void run() {
		this.view.setEnabled(true);
	}
}
