/*
 * Click handler for the cloud layout's login bar. It starts a login through QMiApi, and a
 * LoginResultCallback that links back to this listener handles the outcome.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

import com.tencent.qqgamemi.plugin.api.QMiApi;

class LoginClickListener implements View.OnClickListener {
	
	LoginClickListener(final CloudVideoListLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(final View view) {
		QMiApi.getInstance(this.layout.context).login(new LoginResultCallback(this));
	}
	
	final CloudVideoListLayout layout;
}
