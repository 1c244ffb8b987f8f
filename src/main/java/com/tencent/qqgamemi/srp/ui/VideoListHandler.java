/*
 * Handles replies for the cloud video list on the given looper. Video-list pages are appended,
 * with the empty state and the list footer managed. Delete and share results update the rows or
 * start a share. After every message, including ones no case matches, it posts
 * DismissLoadingRunnable to close the wait dialog shown by the posting runnables.
 */
package com.tencent.qqgamemi.srp.ui;

import TelreZo.TBodyGetVideoShareUrlRsp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.plugin.srp.R;
import com.tencent.qqgamemi.srp.share.ShareHelper;
import com.tencent.qqgamemi.srp.model.ScanResult;
import com.tencent.qqgamemi.srp.model.VideoInfo;
import com.tencent.qqgamemi.srp.ui.component.TimedDialog;
import com.tencent.qqgamemi.srp.util.NetworkUtil;

import java.util.ArrayList;

class VideoListHandler extends Handler {

	VideoListHandler(final CloudVideoListLayout layout, final Looper looper) {
		super(looper);
		this.layout = layout;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// obj carries the list of ScanResult for one page request.
		case 8400:
			final ArrayList<ScanResult> tempList = (ArrayList<ScanResult>) msg.obj;
			// A zero offset means a fresh first page, so the adapter rebuilds its items before
			// anything is appended.
			if (layout.loadOffset == 0) {
				layout.videoAdapter.rebuildItems();
				layout.videoAdapter.notifyDataSetChanged();
				// On a first page, a null list, an empty list, or a first result with no videos
				// all show the empty icon and message, and loading more is turned off.
				if (tempList == null || tempList.size() == 0
						|| tempList.get(0).videoList.size() == 0) {
					layout.listView.setDefaultEmptyMessage(layout.getContext()
							.getString(R.string.video_list_empty_text));
					layout.listView.setIconDrawable(R.drawable.load_notfound_icon);
					layout.listView.finishRefreshWithLoading(true, false, null);
					break;
				}
			}
			// On a later page, an empty reply marks the end. The footer is added once, because
			// isFooterExists guards against adding a duplicate.
			if (tempList == null || tempList.size() == 0) {
				if (!layout.headerAdapter.isFooterExists(layout.footerView)) {
					layout.headerAdapter.addFooter(layout.footerView);
				}
				layout.listView.finishRefreshWithLoading(true, false, null);
				break;
			}
			for (final ScanResult result : tempList) {
				final ArrayList<VideoInfo> list = (ArrayList<VideoInfo>) result.videoList;
				layout.videoAdapter.addVideos(list);
				layout.headerAdapter.notifyDataSetChanged();
				// A result with fewer than a page of videos is treated as the last page. When several
				// results arrive, the last one's count decides whether pull-up loading stays on.
				if (result.videoCount < CloudVideoListLayout.PAGE_SIZE) {
					if (!layout.headerAdapter.isFooterExists(layout.footerView)) {
						layout.headerAdapter.addFooter(layout.footerView);
					}
					layout.listView.finishRefreshWithLoading(true, false, null);
				} else {
					layout.listView.finishRefreshWithLoading(true, true, null);
				}
			}
			break;
		case 8401:
			LogUtil.e("CloudVideoListLayout", "MSG_GET_VIDEO_LIST_ERROR:" + msg.arg1);
			// With no network, the error shows as the list's empty state. With a network, it shows
			// as a one-second toast-style dialog, and the rows stay as they are.
			if (!NetworkUtil.isNetworkAvailable(layout.context)) {
				layout.listView.setDefaultEmptyMessage(layout.getResources().getString(R.string.chatplug_network_fail_label));
				layout.listView.setIconDrawable(R.drawable.load_mistake_icon);
				layout.listView.finishRefreshWithLoading(true, false, null);
			} else {
				TimedDialog.makeText(layout.context, layout.getResources().getString(R.string.chatplug_network_fail_label), 1000).show();
			}
			break;
		case 8412:
			// obj is expected to be a non-null Integer result code, because it is unboxed
			// directly.
			final int code = (Integer) msg.obj;
			// Code 0 means the delete succeeded: the row kept at confirm time is dropped. Any other code
			// keeps the rows and shows the failure dialog.
			if (code == 0) {
				layout.videoAdapter.removeSelectedVideo();
				layout.headerAdapter.notifyDataSetChanged();
			} else {
				TimedDialog.makeText(layout.context, "删除失败！", 1000).show();
			}
			break;
		case 10200:
			// The URL is read from the reply, while the video and share type are read from fields
			// that ShareCallback set before the request.
			final TBodyGetVideoShareUrlRsp rspObj = (TBodyGetVideoShareUrlRsp) msg.obj;
			final String shareUrl = rspObj.videoShareUrl;
			LogUtil.e("CloudVideoListLayout",
					"MSG_GET_VIDEO_SHARE_URL:"
							+ layout.selectedVideo.fileName + "<<<<"
							+ layout.shareType + "<<<<<<" + shareUrl);
			// Shares only when both a selected video and a URL exist. shareType, set by
			// ShareCallback from the chosen target, is passed as the scene argument.
			if (layout.selectedVideo != null && shareUrl != null) {
				ShareHelper.shareVideoByScene(layout.shareType,
						layout.selectedVideo.fileName, layout.selectedVideo.fileDesc, shareUrl, layout.selectedVideo.picUrl);

			}
			break;
		case 10201:
			// The error message comes from obj.toString(), and arg1 holds the code that is logged.
			final String message = msg.obj.toString();
			TimedDialog.makeText(layout.context, message, 1000).show();
			LogUtil.e("CloudVideoListLayout", "MSG_GET_VIDEO_SHARE_URL_ERROR=" + msg.arg1);
			break;
		}
		// This runs after the switch for every message, so each reply, success or failure, closes
		// the dialog.
		layout.resultHandler.post(new DismissLoadingRunnable(this));
	}

	final CloudVideoListLayout layout;
}
