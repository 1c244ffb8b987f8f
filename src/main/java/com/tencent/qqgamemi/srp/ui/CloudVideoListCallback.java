/*
 * Keeps the cloud video list's adapter in step with the upload queue of the current uin. Every
 * list event, whether a full replacement, an addition or a removal, fetches the UploadRequest
 * items from UploadManager again and hands them to layout.uploadAdapter.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.qqgamemi.plugin.api.QMiApi;
import com.tencent.qqgamemi.srp.http.upload.ListListener;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;
import com.tencent.qqgamemi.srp.http.upload.UploadManager;
import com.tencent.qqgamemi.srp.http.upload.UploadRequest;

import java.util.List;

class CloudVideoListCallback implements ListListener {
	final CloudVideoListLayout layout;

	CloudVideoListCallback(CloudVideoListLayout layout){
		this.layout = layout;
	}

	@Override
	public void onListReplaced(List list) {
		final UploadManager manager = UploadManager.getInstance(
				QMiApi.getInstance(layout.context).getUin());
		List reqs = manager.getItems(UploadRequest.class);
		layout.uploadAdapter.setDatas(reqs);
	}

	@Override
	public void onItemAdded(UploadItem item) { onListReplaced(null); }

	@Override
	public void onItemRemoved(UploadItem item) { onListReplaced(null); }
}
