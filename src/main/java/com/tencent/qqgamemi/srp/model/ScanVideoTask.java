/*
 * Runnable that scans one package's local videos through the manager, reads that package's list
 * back from manager.localVideoMap and, if a handler was given, sends it a ScanResult with the
 * package name, count and list. It locks the same interned literal as ScanAllVideosTask, so the
 * two kinds of scan never overlap.
 */
package com.tencent.qqgamemi.srp.model;

import android.os.Handler;
import android.os.Message;

import com.tencent.component.utils.log.LogUtil;

import java.util.ArrayList;

class ScanVideoTask implements Runnable {

	final VideoManager manager;
	final String packageName;
	final Handler resultHandler;

	ScanVideoTask(VideoManager manager, String videoPackageName,
			Handler resultHandler) {
		this.manager = manager;
		this.packageName = videoPackageName;
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {

		synchronized ("VideoManager") {
			long start = System.currentTimeMillis();

			manager.scanLocalVideos(packageName);

			long ms = System.currentTimeMillis() - start;
			LogUtil.d("VideoManager", "scan duration:" + (ms / 1000.0f));

			ScanResult result = new ScanResult(manager);
			result.packageName = packageName;
			// A null package or an empty list leaves videoCount at 0 and videoList unset.
			if (packageName != null) {
				// The map value is cast to ArrayList, so any other type stored under the package
				// throws here.
				ArrayList videoList = (ArrayList) manager.localVideoMap.get(
						packageName);
				if (videoList != null && videoList.size() != 0) {
					result.videoCount = videoList.size();
					result.videoList = videoList;
				}
			}

			if (resultHandler != null) {
				Message msg = new Message();
				msg.obj = result;
				resultHandler.sendMessage(msg);
			}

		}
	}

}
