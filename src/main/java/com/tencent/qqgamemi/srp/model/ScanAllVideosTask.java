/*
 * Runnable that rescans all local videos, stores the list in manager.cachedVideos, logs the
 * duration in seconds and, if a handler was given, sends a ScanResult carrying that list.
 */
package com.tencent.qqgamemi.srp.model;

import android.os.Handler;
import android.os.Message;

import com.tencent.component.utils.log.LogUtil;

class ScanAllVideosTask implements Runnable {

	final VideoManager manager;
	final Handler resultHandler;

	ScanAllVideosTask(VideoManager manager, Handler resultHandler) {
		this.manager = manager;
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {

		// String literals are interned, so this block and the one in ScanVideoTask lock the same
		// object and the two scans run one at a time.
		synchronized ("VideoManager") {
			long start = System.currentTimeMillis();

			manager.cachedVideos = manager.scanAllLocalVideos();

			long ms = System.currentTimeMillis() - start;
			LogUtil.d("VideoManager", "scan all local video duration:"
					+ (ms / 1000.0f));

			ScanResult result = new ScanResult(manager);
			result.videoList = manager.cachedVideos;

			if (resultHandler != null) {
				Message msg = new Message();
				msg.obj = result;
				resultHandler.sendMessage(msg);
			}

		}
	}

}
