/*
 * Receives the login result for LoginClickListener. Only success acts: it hides the login bar and
 * fills the upload adapter with the upload requests for the newly logged-in uin.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;

import com.tencent.qqgamemi.login.LoginCallBack;
import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.http.upload.UploadRequest;

class LoginResultCallback implements LoginCallBack {
	
	LoginResultCallback(final LoginClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginSuccess() {
		this.owner.layout.loginBar.setVisibility(View.GONE);
		this.owner.layout.uploadAdapter.setDatas(UploadManager.getInstance(QMiApi.getInstance(this.owner.layout.context).getUin())
				 .getItems(UploadRequest.class));
		UploadManager.getInstance(QMiApi.getInstance(this.owner.layout.context).getUin())
				.addListListener(this.owner.layout.uploadListener);
		// The wait dialog goes through resultHandler, so it shows on that handler's looper.
		this.owner.layout.resultHandler.post(new ShowRefreshingRunnable(this));
		this.owner.layout.listView.setRefreshing(false);
	}

	/**
	 * Cancelling or closing the login does nothing, so the login bar stays visible.
	 */
	@Override
	public void onLoginCancel() {
    }

	@Override
	public void onLoginClose() {
	}
	
	final LoginClickListener owner;
}
