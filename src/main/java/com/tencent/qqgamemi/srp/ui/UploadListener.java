/*
 * Upload listener for the cloud layout that acts only on results. When an UploadRequest finishes,
 * the local video record gets the server file id. The MapListStore entry moves from the request
 * key to that file id, and the list reloads. Status, progress and error events are ignored.
 */
package com.tencent.qqgamemi.srp.ui;

import android.text.TextUtils;

import com.tencent.qqgamemi.srp.http.upload.TaskListener;
import com.tencent.qqgamemi.srp.http.upload.UploadItem;
import com.tencent.qqgamemi.srp.http.upload.UploadRequest;
import com.tencent.qqgamemi.srp.model.MapListStore;
import com.tencent.qqgamemi.srp.model.VideoManager;

class UploadListener implements TaskListener {

	UploadListener(final CloudVideoListLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onResult(final UploadItem uploadItem, final Object result) {
		if (uploadItem instanceof UploadRequest) {
			final String fid = ((UploadRequest) uploadItem).fileId;
            final String localPath = ((UploadRequest) uploadItem).filePath;
            // The local file path links the finished upload to its stored local video.
            VideoManager.getInstance().updateLocalVideo(localPath, fid);
            String key = ((UploadRequest) uploadItem).key;
            // An empty or null key skips the remap. The entry is read under the old key and then
            // stored against the new fid.
            if(!TextUtils.isEmpty(key)) {
                int callback = MapListStore.getEntry(key);
                MapListStore.replaceEntry(fid, callback, key);
            }
            // The reload runs for every UploadRequest result, whether or not a key was present.
            layout.reload();
		}
	}

	@Override
	public void onStatus(final UploadItem uploadItem, final int status) {
	}

	@Override
	public void onProgress(final UploadItem uploadItem, final long loaded, final long total) {

	}

	@Override
	public void onError(final UploadItem uploadItem, final int errCode, final String errMsg) {
	}

	final CloudVideoListLayout layout;
}
