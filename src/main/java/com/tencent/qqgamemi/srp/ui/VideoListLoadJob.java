/*
 * Job for ThreadPool that scans video files through the dialog. It stores the result in the static
 * VideoListDialog.videoList and gives it to the dialog's adapter. The job context is not used, and
 * the result is always null.
 */
package com.tencent.qqgamemi.srp.ui;

import com.tencent.component.utils.thread.ThreadPool;
import com.tencent.qqgamemi.srp.util.VideoFileInfo;

import java.util.ArrayList;

class VideoListLoadJob implements ThreadPool.Job {
	
	VideoListLoadJob(final VideoListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public Object run(final ThreadPool.JobContext context) {
		return this.loadVideos(context);
	}

	public Void loadVideos(final ThreadPool.JobContext context) {
		final ArrayList<VideoFileInfo> videos = this.dialog.scanVideoFiles();
		VideoListDialog.videoList = videos;
		this.dialog.adapter.setDatas(videos);
		return null;
	}

	final VideoListDialog dialog;
}
