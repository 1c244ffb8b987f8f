/*
 * Rebuilds the upload section of CloudVideoListLayout. It clears the container and shows a titled
 * header only when the upload adapter has items. It then adds one newly built row per item at full
 * width and wrapped height. Each row is built with a null convertView, so every refresh inflates
 * new views and rebinds each item's progress listener to its new row.
 */
package com.tencent.qqgamemi.srp.ui;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.tencent.qqgamemi.plugin.srp.R;

class UploadListRefresher implements Runnable {
	final CloudVideoListLayout layout;

	UploadListRefresher(CloudVideoListLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void run() {
		// Clearing first stops rows from piling up across refreshes.
		this.layout.uploadListContainer.removeAllViews();
		// Uploads show even while the user has no cloud video yet (the first upload).
		this.layout.headerAdapter.setHeaderFooterVisibleWhenEmpty(this.layout.uploadAdapter.getCount() > 0);
		if (this.layout.uploadAdapter.getCount() > 0) {
			this.layout.uploadTitle.setVisibility(View.VISIBLE);
			this.layout.uploadTitle.setText(this.layout.context.getResources()
					.getString(R.string.chatplug_upload_title_normal));
			this.layout.uploadTitle.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.chatplug_video_toast_icon, 0, 0, 0);
		} else {
			this.layout.uploadTitle.setVisibility(View.GONE);
		}
		// The item count is read once, before the loop.
		for (int i = 0, count = this.layout.uploadAdapter.getCount(); i < count; ++i) {
			this.layout.uploadListContainer.addView(
					this.layout.uploadAdapter.getView(i, null,
							this.layout.uploadListContainer),
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	}
}
